/*
 * Reacts to a dialog's dismissal according to kind; owner is typed Object and is cast to
 * PrivacySettingsDialog only for kind 0.
 */
package app.ui.privacy;

import android.content.DialogInterface;


import com.obrezo.app.ui.dataPreferences.PrivacySettingsDialog;

public final class PrivacySettingsDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object owner;

    public PrivacySettingsDismissListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (kind) {
            case 0:
                // When kind is 0, any other owner type throws ClassCastException here.
                PrivacySettingsDialog dialog = (PrivacySettingsDialog) owner;
                // Detaching the consent observer stops it from receiving settings updates once the
                // dialog is gone.
                dialog.getViewModel().getSettingsState()
                        .removeObserver(dialog.getConsentObserver());
                return;
            // The getClass() call here only throws if owner is null.
            default:
                // A message bubble (app.ui.bubble, not in the build) needs nothing on dismiss.
                owner.getClass();
                return;
        }
    }
}
