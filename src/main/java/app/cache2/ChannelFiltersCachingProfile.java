/*
 * Fixed caching profile for channel-filter images: a single shared instance reports one
 * COMPACT-quality request for CHANNEL_FILTER content, version 2, a CACHING type and its own
 * storage key. Equality is by type only, and the constant hash keeps every instance consistent
 * with that.
 */
package app.cache2;

import java.util.List;
import collections.IterableUtils;

public final class ChannelFiltersCachingProfile implements ImageProfile {
    public static final ChannelFiltersCachingProfile instance = new ChannelFiltersCachingProfile();

    public static final List<CacheableImageBatchId> requests = IterableUtils.listOf(new CacheableImageBatchId(ContentType.CHANNEL_FILTER, ImageQuality.COMPACT));

    @Override
    public List<CacheableImageBatchId> getRequests() {
        return requests;
    }

    @Override
    public int getVersion() {
        return 2;
    }

    @Override
    public ProfileType getProfileType() {
        return ProfileType.CACHING;
    }

    @Override
    public String getKey() {
        return "channelFiltersImageCachingProfile";
    }

@Override
    public String toString() {
        return "ChannelFilters";
    }

    @Override
    public int hashCode() {
        // Constant so that equal objects hash alike; no field feeds into it.
        return -1141941344;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChannelFiltersCachingProfile)) {
            return false;
        }
        return true;
    }
}
