/*
 * Spacing helper with two modes, fixed by the constructor used. The no-argument constructor gives
 * mode 0, whose f sets outRect's bottom to 18 for every view. The constructor that takes j gives
 * mode 1, which hands f to the superclass.
 */
package app.player2;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.j;
import com.google.android.material.datepicker.u_2;
import com.google.android.material.datepicker.w_2;

import g3.a0_2;
import g3.o0_2;

public final class ItemSpacingDecoration extends a0_2 {
    /**
     * Either 0 or 1; it picks the branch in f and decides whether g does anything.
     */
    public final int mode;

    public ItemSpacingDecoration() {
        this.mode = 0;
    }

    @Override
    public void f(Rect outRect, View view, RecyclerView parent, o0_2 state) {
        if (this.mode != 0) {
            super.f(outRect, view, parent, state);
        } else {
            // Only bottom is written; the other sides of outRect keep whatever the caller passed
            // in.
            outRect.bottom = 18;
        }
    }

    @Override
    public void g(Canvas c, RecyclerView parent) {
        if (this.mode != 1) {
            return;
        }
        if (parent.getAdapter() instanceof w_2 && parent.getLayoutManager() instanceof GridLayoutManager) {
            w_2 adapter = (w_2) parent.getAdapter();
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            throw null;
        }
    }

    public ItemSpacingDecoration(j constraints) {
        this.mode = 1;
        u_2.c(null);
        u_2.c(null);
    }
}
