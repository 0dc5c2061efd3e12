/*
 * Singleton PRELOADING profile for playlist images at SQUARE quality, with version 3 and a key
 * distinct from the caching profiles' keys. equals and hashCode depend on the class alone: every
 * instance is equal to every other and returns the same fixed hash.
 */
package app.cache2;

import java.util.List;
import collections.IterableUtils;

public final class PlaylistsPreloadingProfile implements ImageProfile {
    public static final PlaylistsPreloadingProfile instance = new PlaylistsPreloadingProfile();

    public static final List<CacheableImageBatchId> requests = IterableUtils.listOf(new CacheableImageBatchId(ContentType.PLAYLIST, ImageQuality.SQUARE));

    @Override
    public List<CacheableImageBatchId> getRequests() {
        return requests;
    }

    @Override
    public int getVersion() {
        return 3;
    }

    @Override
    public ProfileType getProfileType() {
        return ProfileType.PRELOADING;
    }

    @Override
    public String getKey() {
        // Differs from playlistsImageCachingProfile even though the requested batch is the same.
        return "playlistsImagePreloadingProfile";
    }

@Override
    public String toString() {
        return "Playlists";
    }

    @Override
    public int hashCode() {
        return -818184059;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlaylistsPreloadingProfile)) {
            return false;
        }
        return true;
    }
}
