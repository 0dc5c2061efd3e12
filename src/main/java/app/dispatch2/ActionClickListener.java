/*
 * Click listener that passes its stored QualitySetting to a CallbackDispatcher when the view is
 * tapped. The id from the constructor is kept in $r8$classId, but both branches of onClick make
 * the same invoke call, so the outcome is the same for every id.
 */
package app.dispatch2;

import android.view.View;

import app.playback5.QualitySetting;
import app.playlists2.CallbackDispatcher;

public final class ActionClickListener implements View.OnClickListener {

    public final int $r8$classId;
    public final CallbackDispatcher f$0;
    public final QualitySetting f$1;

    public ActionClickListener(CallbackDispatcher callbackDispatcher, QualitySetting qualitySetting, int i) {
        this.$r8$classId = i;
        this.f$0 = callbackDispatcher;
        this.f$1 = qualitySetting;
    }

    @Override
    public final void onClick(View view) {
        int i = this.$r8$classId;
        CallbackDispatcher callbackDispatcher = this.f$0;
        QualitySetting qualitySetting = this.f$1;
        switch (i) {
            case 0:
                callbackDispatcher.invoke(qualitySetting);
                return;
            default:
                callbackDispatcher.invoke(qualitySetting);
                return;
        }
    }
}
