/*
 * Handles three link taps on PrivacyDialog as a no-argument callback chosen by kind. Kind 0
 * navigates to the settings action, kind 1 opens the terms page, and any other kind opens the
 * privacy policy page through NavigationUtils.navigateToWebView. Each tap logs first and returns
 * Unit.INSTANCE.
 */
package app.ui.privacy;

import androidx.navigation.NavController;

import activity.NavControllerHolder;
import app.billing.flow.NavigationUtils;

import com.obrezo.app.ui.dataPreferences.PrivacyDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import navigation.ChildViewManager;

public final class PrivacyDialogLinkAction implements Function0 {
    public final int kind;
    public final PrivacyDialog dialog;

    public PrivacyDialogLinkAction(PrivacyDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (kind) {
            case 0:
                // These are the same steps as kind 0 of PrivacyDialogClickListener, so the two
                // stay alike only if they are changed together.
                PrivacyDialog dialog = this.dialog;
                dialog.logger.debug("User clicked 'settings' link.");
                ChildViewManager manager = dialog.getViewModel().getChildViewManager();
                // navigation action resource id
                manager.navigate((NavController) manager.navHost, 2131361947);
                return Unit.INSTANCE;
            case 1:
                PrivacyDialog dialog2 = this.dialog;
                dialog2.logger.debug("User clicked 'terms of service' link.");
                // Gets the NavController from the child view manager on each tap, and passes true
                // as the third argument for both pages.
                NavigationUtils.navigateToWebView(dialog2.getViewModel().getChildViewManager().getNavController(),
                        "https://www.streaming.example/member/tos", true);
                return Unit.INSTANCE;
            // Any kind other than 0 or 1, including negative ones, lands here.
            default:
                PrivacyDialog dialog3 = this.dialog;
                dialog3.logger.debug("User clicked 'privacy policy' link.");
                NavigationUtils.navigateToWebView(dialog3.getViewModel().getChildViewManager().getNavController(),
                        "https://www.streaming.example/member/privacy", true);
                return Unit.INSTANCE;
        }
    }
}
