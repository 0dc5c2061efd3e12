/*
 * Clears the held guard object under this instance's monitor, so concurrent reset calls run one at
 * a time.
 */
package app.sync;

import kotlin.Unit;

import app.playlists.PlaylistBrowsingViewModel;

public final class ResettableLock {
    public final PlaylistBrowsingViewModel guard = new PlaylistBrowsingViewModel();

    public final void reset() {
        synchronized (this) {
            this.guard.clear();
            Unit unit = Unit.INSTANCE;
        }
    }
}
