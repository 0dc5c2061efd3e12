/*
 * Chooses the BooleanFlag implementation for a NestedScrollView at construction:
 * NestedScrollInsets35 on API 35 and later, otherwise NestedScrollInsetsBase with 16.
 */
package app.view2;

import android.os.Build;

import androidx.core.widget.NestedScrollView;

import app.shared.NestedScrollInsetsBase;

public final class NestedScrollInsetsHolder {

    public final BooleanFlag impl;

    public NestedScrollInsetsHolder(NestedScrollView view) {
        if (Build.VERSION.SDK_INT >= 35) impl = new NestedScrollInsets35(view);
        else impl = new NestedScrollInsetsBase(16);
    }
}
