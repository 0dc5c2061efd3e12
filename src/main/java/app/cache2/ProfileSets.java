/*
 * Single holder of the seven image profiles, listed with the two PRELOADING profiles first and the
 * five CACHING ones after; ImageProfile.profiles points to this holder.
 */
package app.cache2;

import java.util.List;
import collections.ArrayUtils;

public final class ProfileSets {
    public static final ProfileSets instance = new ProfileSets();

    public static final List<ImageProfile> profiles = ArrayUtils.listOf(new ImageProfile[]{
            ChannelsPreloadingProfile.instance,
            PlaylistsPreloadingProfile.instance,
            ChannelFiltersCachingProfile.instance,
            ChannelsCachingProfile.instance,
            PlaylistsCachingProfile.instance,
            ChannelsSecondaryCachingProfile.instance,
            PlaylistsSecondaryCachingProfile.instance
    });
}
