/*
 * Opens one of two fixed external pages for PrivacySettingsDialog, chosen by kind: kind 0 opens a
 * privacy policy page and any other kind a second page. Both go through OpenUrlKt.openUrl with the
 * activity from the view model's child view manager.
 */
package app.ui.privacy;

import android.app.Activity;
import android.net.Uri;
import app.web.OpenUrlKt;

import com.obrezo.app.ui.dataPreferences.PrivacySettingsDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import navigation.ChildViewManager;

public final class PrivacySettingsLinkAction implements Function0 {
    public final int kind;
    public final PrivacySettingsDialog dialog;

    public PrivacySettingsLinkAction(PrivacySettingsDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (kind) {
            case 0:
                ChildViewManager childViewManager = dialog.getViewModel().getChildViewManager();
                // The activity is read on each call rather than stored in this object.
                Activity activity = childViewManager.getActivity();
                // This opens in the browser, not in the in-app web view the privacy dialog uses.
                OpenUrlKt.openUrl(activity, Uri.parse("https://www.google.com/intl/en/privacy.html"));
                return Unit.INSTANCE;
            // Any nonzero kind, such as 1 or -1, opens this page.
            default:
                ChildViewManager childViewManager2 = dialog.getViewModel().getChildViewManager();
                Activity activity2 = childViewManager2.getActivity();
                // Same steps as kind 0, apart from the address.
                OpenUrlKt.openUrl(activity2, Uri.parse("https://admob.google.com/home/bidding/bidding-partners/"));
                return Unit.INSTANCE;
        }
    }
}
