/*
 * Adapts a Function0 into a View click listener, so that each click runs onClick.
 */
package app.playlists2;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ClickCallbackListener implements View.OnClickListener {
    public final int kind;
    public final Function0 onClick;

    @Override
    public final void onClick(View view) {
        // Every branch makes the same call, including the default for any kind other than 0 to 3,
        // so kind does not change what a click does.
        switch (this.kind) {
            case 0:
                this.onClick.invoke();
                return;
            case 1:
                this.onClick.invoke();
                return;
            case 2:
                this.onClick.invoke();
                return;
            case 3:
                this.onClick.invoke();
                return;
            default:
                this.onClick.invoke();
                return;
        }
    }

    public ClickCallbackListener(int i, Function0 function0) {
        this.kind = i;
        this.onClick = function0;
    }
}
