/*
 * Hides and shows the soft keyboard for a view, using the platform WindowInsetsController when one
 * is found and otherwise the base controller. hide first checks, through a short-lived listener,
 * whether the IME is controllable. If it is not, hide also asks InputMethodManager to hide the
 * keyboard before calling hideInsets.
 */
package app.view2;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;

import app.insets.KeyboardControllerBase;

import compat.ControllerCompat;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SoftInputController extends KeyboardControllerBase {

    /**
     * May be null; both methods check it before use.
     */
    public View view;

    public SoftInputController(View view) {
        super(view);
        this.view = view;
    }

    @Override
    public final void hide() {
        WindowInsetsController controller = view != null ? ControllerCompat.getWindowInsetsController(view) : null;

        if (controller != null) {

            // The listener reports at once whether the IME is currently controllable;
            // if it is not, the keyboard is hidden through the InputMethodManager.
            AtomicBoolean visible = new AtomicBoolean(false);
            ControllableInsetsListener listener = new ControllableInsetsListener(visible);
            ControllerCompat.addControllableListener(controller, listener);
            if (!visible.get() && view != null) {
                InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            // The listener is removed right after the check, so it never records later changes.
            ControllerCompat.removeControllableListener(controller, listener);

            // Runs whether or not the InputMethodManager path was taken.
            ControllerCompat.hideInsets(controller, ControllerCompat.imeType());
        } else {


            // With no controller, including when view is null, the base hide is used.
            super.hide();
        }
    }

    @Override
    public final void show() {
        if (view != null && Build.VERSION.SDK_INT < 33) {
            InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The result is not used.
            manager.isActive();
        }

        WindowInsetsController controller = view != null ? ControllerCompat.getWindowInsetsController(view) : null;
        if (controller != null) {
            // The base show is still called afterwards, so on this path both mechanisms request
            // the keyboard.
            ControllerCompat.showInsets(controller, ControllerCompat.imeType());
        }

        super.show();
    }
}
