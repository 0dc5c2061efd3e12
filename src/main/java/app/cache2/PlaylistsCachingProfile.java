/*
 * Singleton caching profile for playlist images at SQUARE quality, with version 5 and its own key.
 * Its request list matches PlaylistsPreloadingProfile's and both print as "Playlists", so only
 * key, version and profile type separate them.
 */
package app.cache2;

import java.util.List;
import collections.IterableUtils;

public final class PlaylistsCachingProfile implements ImageProfile {
    public static final PlaylistsCachingProfile instance = new PlaylistsCachingProfile();

    public static final List<CacheableImageBatchId> requests = IterableUtils.listOf(new CacheableImageBatchId(ContentType.PLAYLIST, ImageQuality.SQUARE));

    @Override
    public List<CacheableImageBatchId> getRequests() {
        return requests;
    }

    @Override
    public int getVersion() {
        return 5;
    }

    @Override
    public ProfileType getProfileType() {
        return ProfileType.CACHING;
    }

    @Override
    public String getKey() {
        return "playlistsImageCachingProfile";
    }

@Override
    public String toString() {
        return "Playlists";
    }

    @Override
    public int hashCode() {
        return -521811527;
    }

    /**
     * Any instance of this final class counts as equal, so the constant hashCode stays consistent
     * with equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlaylistsCachingProfile)) {
            return false;
        }
        return true;
    }
}
