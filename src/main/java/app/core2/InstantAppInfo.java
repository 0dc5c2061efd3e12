/*
 * Holds instant-app state and publishes it as an AppInfo through send, which holds back instant
 * apps that have no id yet. InstantAppCheck fills the flag before calling send.
 */
package app.core2;

import android.text.TextUtils;

public final class InstantAppInfo extends BaseHandler {
    public ContentInfo2 config;
    public boolean instantApp;
    public HeaderAdapter callback;
    public String fallbackId;

    public static void send(InstantAppInfo instantAppInfo) {
        boolean instantApp = instantAppInfo.instantApp;
        // An instant app is only reported once its id is known
        if (instantApp && (TextUtils.isEmpty(null) ? instantAppInfo.fallbackId : null) == null) {
            return;
        }
        boolean z = instantAppInfo.instantApp;
        // TextUtils.isEmpty(null) is true, so the id is always fallbackId for instant apps and
        // null for other apps.
        String str = z && TextUtils.isEmpty(null) ? instantAppInfo.fallbackId : null;
        instantAppInfo.publish(new AppInfo(z, str));
    }
}
