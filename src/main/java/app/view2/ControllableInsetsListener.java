/*
 * Listener that records into a shared AtomicBoolean whether the IME is among the controllable
 * inset types, each time the controller reports a change.
 */
package app.view2;

import android.view.WindowInsetsController;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ControllableInsetsListener implements WindowInsetsController.OnControllableInsetsChangedListener {
    public final AtomicBoolean visible;

    public ControllableInsetsListener(AtomicBoolean visible) {
        this.visible = visible;
    }

    @Override
    public final void onControllableInsetsChanged(WindowInsetsController controller, int typeMask) {
        // 8 is the IME type bit.
        visible.set((typeMask & 8) != 0);
    }
}
