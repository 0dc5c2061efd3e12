/*
 * Singleton caching profile for channel images at SQUARE quality, the second channel caching
 * profile next to the COMPACT one, with version 6 and its own key. equals accepts any object of
 * this class and hashCode is a fixed number, keeping the two consistent.
 */
package app.cache2;

import java.util.List;
import collections.IterableUtils;

public final class ChannelsSecondaryCachingProfile implements ImageProfile {
    public static final ChannelsSecondaryCachingProfile instance = new ChannelsSecondaryCachingProfile();

    /**
     * Built once when the class loads; every getRequests call returns this same list.
     */
    public static final List<CacheableImageBatchId> requests = IterableUtils.listOf(new CacheableImageBatchId(ContentType.CHANNEL, ImageQuality.SQUARE));

    @Override
    public List<CacheableImageBatchId> getRequests() {
        return requests;
    }

    @Override
    public int getVersion() {
        return 6;
    }

    @Override
    public ProfileType getProfileType() {
        return ProfileType.CACHING;
    }

    @Override
    public String getKey() {
        return "channelsSecondaryImageCachingProfile";
    }

@Override
    public String toString() {
        return "ChannelsSecondary";
    }

    @Override
    public int hashCode() {
        return 482308188;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChannelsSecondaryCachingProfile)) {
            return false;
        }
        return true;
    }
}
