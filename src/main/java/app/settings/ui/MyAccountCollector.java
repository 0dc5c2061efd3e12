/*
 * Both kinds act on the same MyAccountViewModel. A DrariViaEvent goes, together with the model,
 * into a new BannerUpdater that is handed to Vf.G_2.w on the model's S_2.g value.
 */
package app.settings.ui;

import androidx.lifecycle.S_2;
import app.billing2.DrariViaEvent;
import app.playlists3.Playlist;
import kotlin.Unit;

/**
 * Collector for MyAccountViewModel. Kind 0 receives a DrariViaEvent, and any other kind
 * receives a Playlist.
 */
public final class MyAccountCollector implements Yf.h_2 {
    public final int kind;
    public final MyAccountViewModel track;

    public MyAccountCollector(MyAccountViewModel myAccountViewModel, int kind) {
        this.kind = kind;
        this.track = myAccountViewModel;
    }

    @Override
    public final Object e(Object value, kotlin.coroutines.Continuation continuation) {
        switch (this.kind) {
            default: {
                // This writes a Boolean, not a user context, while onUserContextConfirmed writes
                // the context object to this same holder, so its observers can receive either.
                this.track.profileState.k(((Playlist) value) != null);
                return Unit.INSTANCE;
            }
            case 0:
        }
        DrariViaEvent drariViaEvent = (DrariViaEvent) value;
        Vf.G_2.w(S_2.g(this.track), null, null, new BannerUpdater(this.track, drariViaEvent, null), 3);
        return Unit.INSTANCE;
    }
}
