/*
 * Singleton PRELOADING profile asking for the same CHANNEL and COMPACT image batch as
 * ChannelsCachingProfile, but with version 1 and a separate key. Equality depends only on the
 * class, so two instances are always equal and share one constant hash.
 */
package app.cache2;

import java.util.List;
import collections.IterableUtils;

public final class ChannelsPreloadingProfile implements ImageProfile {
    public static final ChannelsPreloadingProfile instance = new ChannelsPreloadingProfile();

    public static final List<CacheableImageBatchId> requests = IterableUtils.listOf(new CacheableImageBatchId(ContentType.CHANNEL, ImageQuality.COMPACT));

    @Override
    public List<CacheableImageBatchId> getRequests() {
        return requests;
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public ProfileType getProfileType() {
        // This type, along with key and version, is what separates it from ChannelsCachingProfile,
        // since the request lists match.
        return ProfileType.PRELOADING;
    }

    @Override
    public String getKey() {
        return "channelsImagePreloadingProfile";
    }

@Override
    public String toString() {
        return "Channels";
    }

    @Override
    public int hashCode() {
        return -611788884;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChannelsPreloadingProfile)) {
            return false;
        }
        return true;
    }
}
