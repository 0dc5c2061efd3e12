/*
 * Serves two buttons of PrivacyDialog through one class, chosen by kind. Kind 0 logs and navigates
 * to the settings action through the view model's child view manager. Any other kind records
 * acceptance, saves it, applies consent and closes the dialog.
 */
package app.ui.privacy;

import androidx.navigation.NavController;

import consent.data.DataPreferences;

import android.view.View;

import com.obrezo.app.ui.dataPreferences.PrivacyDialog;

import navigation.ChildViewManager;

import privacy.DataPreferencesViewModel;

public final class PrivacyDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final PrivacyDialog dialog;

    public PrivacyDialogClickListener(PrivacyDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only 0 takes the settings path; every other value, including negatives, takes the accept
        // path.
        switch (kind) {
            case 0:
                PrivacyDialog dialog = this.dialog;
                dialog.logger.debug("User clicked 'settings' link.");
                ChildViewManager manager = dialog.getViewModel().getChildViewManager();
                // navigation action resource id
                manager.navigate((NavController) manager.navHost, 2131361947);
                return;
            default:
                PrivacyDialog dialog2 = this.dialog;
                dialog2.logger.debug("User clicked 'got it' button.");
                DataPreferencesViewModel viewModel = dialog2.getViewModel();
                // Throws NullPointerException here if getViewModel returned null, before any
                // preference is changed.
                viewModel.getClass();
                Boolean accepted = Boolean.TRUE;
                // The three middle values are set to TRUE, and the first and last are left null.
                viewModel.updatePreferences(new DataPreferences(null, accepted, accepted, accepted, null));
                // Persisting follows the update, and the dialog closes only after consent has been
                // applied.
                viewModel.persistPreferences();
                dialog2.getViewModel().applyConsent();
                dialog2.getViewModel().closeDialog();
                return;
        }
    }
}
