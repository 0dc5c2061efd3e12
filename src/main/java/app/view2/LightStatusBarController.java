/*
 * Reads and sets a window's light status bar appearance through the decor view's system UI
 * visibility flags.
 */
package app.view2;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.statusbar.SystemBarsController;

import dispatch.TaggedDispatcher;

public class LightStatusBarController extends SystemBarsController {
    public final Window window;

    public LightStatusBarController(Window window, TaggedDispatcher dispatcher) {
        this.window = window;
    }

    @Override
    public final boolean isLightStatusBars() {
        View view = window.getDecorView();
        return (view.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;
    }

    @Override
    public final void setLightStatusBars(boolean isLightStatusBar) {
        // Turning the flag on first clears translucent status and enables system bar background
        // drawing. Turning it off only clears the visibility bit and leaves the window flags
        // unchanged.
        if (isLightStatusBar) {
            Window window = this.window;
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View view = window.getDecorView();
            view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            clearSystemUiFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

    }

    public final void clearSystemUiFlag(int flag) {
        View view = window.getDecorView();
        // The read-modify-write keeps all other bits; for example, bits 0x2010 with flag 0x2000
        // become 0x2010 & ~0x2000 = 0x0010.
        view.setSystemUiVisibility(view.getSystemUiVisibility() & ~flag);
    }
}
