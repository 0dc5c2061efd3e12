package app.ui.privacy;

import app.adapters.AnalyticsModule;
import app.billing.flow.NavigationUtils;
import app.tasks.HostActivity;

import com.obrezo.app.ui.dataPreferences.PrivacySettingsDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import navigation.ChildViewManager;

/**
 * Function0 for the two external links in the privacy settings dialog. kind 0 opens the privacy
 * page, and any other kind opens the partners page.
 */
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
                HostActivity activity = (HostActivity) childViewManager.activity;
                ((AnalyticsModule) childViewManager.analytics).getClass();
                // This opens in an external browser, not in the in-app web view the privacy dialog
                // uses.
                NavigationUtils.openInExternalBrowser(activity, "https://www.google.com/intl/en/privacy.html");
                return Unit.a;
            default:
                ChildViewManager childViewManager2 = dialog.getViewModel().getChildViewManager();
                HostActivity activity2 = (HostActivity) childViewManager2.activity;
                ((AnalyticsModule) childViewManager2.analytics).getClass();
                NavigationUtils.openInExternalBrowser(activity2, "https://admob.google.com/home/bidding/bidding-partners/");
                return Unit.a;
        }
    }
}
