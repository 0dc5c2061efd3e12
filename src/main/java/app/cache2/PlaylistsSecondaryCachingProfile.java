/*
 * Singleton caching profile for playlist images at DEFAULT quality, alongside the SQUARE one, with
 * version 7, the highest among the seven profiles in ProfileSets. Equality is by class only,
 * paired with a constant hash.
 */
package app.cache2;

import java.util.List;
import collections.IterableUtils;

public final class PlaylistsSecondaryCachingProfile implements ImageProfile {
    public static final PlaylistsSecondaryCachingProfile instance = new PlaylistsSecondaryCachingProfile();

    public static final List<CacheableImageBatchId> requests = IterableUtils.listOf(new CacheableImageBatchId(ContentType.PLAYLIST, ImageQuality.DEFAULT));

    @Override
    public List<CacheableImageBatchId> getRequests() {
        return requests;
    }

    @Override
    public int getVersion() {
        return 7;
    }

    @Override
    public ProfileType getProfileType() {
        return ProfileType.CACHING;
    }

    @Override
    public String getKey() {
        return "playlistsSecondaryImageCachingProfile";
    }

@Override
    public String toString() {
        // Distinct from the plain "Playlists" label, which the playlist caching and preloading
        // profiles share.
        return "PlaylistsSecondary";
    }

    @Override
    public int hashCode() {
        return -900356165;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlaylistsSecondaryCachingProfile)) {
            return false;
        }
        return true;
    }
}
