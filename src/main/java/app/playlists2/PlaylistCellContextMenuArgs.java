/*
 * Holds the playlistId navigation argument, which fromBundle reads from a Bundle and equals
 * compares by value.
 */
package app.playlists2;

import androidx.navigation.NavArgs;
import app.core2.EventHelpers;

import android.os.Bundle;

import app.outlined.ArgumentChecks;

import org.jetbrains.annotations.NotNull;

public final class PlaylistCellContextMenuArgs implements NavArgs {
    public final long playlistId;

    public PlaylistCellContextMenuArgs(long j) {
        this.playlistId = j;
    }

    @NotNull
    public static final PlaylistCellContextMenuArgs fromBundle(@NotNull Bundle bundle) {
        // A missing key is an error because the argument has no default; a present key is read
        // with getLong.
        if (!ArgumentChecks.hasArgument(bundle, "bundle", PlaylistCellContextMenuArgs.class, "playlistId")) {
            throw new IllegalArgumentException("Required argument \"playlistId\" is missing and does not have an android:defaultValue");
        }
        return new PlaylistCellContextMenuArgs(bundle.getLong("playlistId"));
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof PlaylistCellContextMenuArgs) && this.playlistId == ((PlaylistCellContextMenuArgs) obj).playlistId;
    }

    @Override
    public final int hashCode() {
        // Consistent with equals, since equal ids give equal hashes; for example, playlistId 42
        // hashes to 42.
        return Long.hashCode(this.playlistId);
    }

    @Override
    public final String toString() {
        return EventHelpers.concatWithLong("PlaylistCellContextMenuArgs(playlistId=", ")", this.playlistId);
    }
}
