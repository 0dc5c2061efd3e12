/*
 * Checks whether the app runs as an instant app and writes the answer into the shared
 * InstantAppInfo, then hands that state to InstantAppInfo.send. With no context, nothing is
 * checked or sent.
 */
package app.core2;

import android.content.Context;

import com.google.android.instantapps.InstantApps;

import app.view.ViewUtils;

public final class InstantAppCheck extends BaseTask {
    public final InstantAppInfo state;

    public InstantAppCheck(InstantAppInfo instantAppInfo) {
        this.state = instantAppInfo;
    }

    @Override
    public final void run() {
        InstantAppInfo state = this.state;
        Context context = ViewUtils.context;
        if (context == null) {
            return;
        }
        try {
            // The class probe stops the check when the library is absent, so the flag keeps its
            // old value but send still runs.
            Class.forName("com.google.android.instantapps.InstantApps");
            String.valueOf(state.instantApp = InstantApps.isInstantApp(context));
        } catch (ClassNotFoundException e) {
            // Instant Apps library is not available
        }
        InstantAppInfo.send(state);
    }
}
