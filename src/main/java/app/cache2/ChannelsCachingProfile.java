/*
 * Singleton caching profile for channel images at COMPACT quality, with version 4 and its own key.
 * Its toString label "Channels" is the same as ChannelsPreloadingProfile's, so printed output
 * cannot tell the two apart; getKey and getProfileType can.
 */
package app.cache2;

import java.util.List;
import collections.IterableUtils;

public final class ChannelsCachingProfile implements ImageProfile {
    public static final ChannelsCachingProfile instance = new ChannelsCachingProfile();

    public static final List<CacheableImageBatchId> requests = IterableUtils.listOf(new CacheableImageBatchId(ContentType.CHANNEL, ImageQuality.COMPACT));

    @Override
    public List<CacheableImageBatchId> getRequests() {
        return requests;
    }

    @Override
    public int getVersion() {
        return 4;
    }

    @Override
    public ProfileType getProfileType() {
        return ProfileType.CACHING;
    }

    @Override
    public String getKey() {
        return "channelsImageCachingProfile";
    }

@Override
    public String toString() {
        return "Channels";
    }

    @Override
    public int hashCode() {
        // Fixed value matching equals, which accepts any instance of this final class.
        return -879323144;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChannelsCachingProfile)) {
            return false;
        }
        return true;
    }
}
