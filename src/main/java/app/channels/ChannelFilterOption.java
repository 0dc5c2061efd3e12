/*
 * Two fixed PainterResources instances exposed as the FAVORITES and ALL constants.
 */
package app.channels;

import app.nowplaying.PainterResources;

public final class ChannelFilterOption extends PainterResources {
    public static final ChannelFilterOption ALL;
    public static final ChannelFilterOption FAVORITES;

    static {
        // FAVORITES is built before ALL. The two are separate instances, so they can be told apart
        // by identity.
        ChannelFilterOption channelFilterOption = new ChannelFilterOption();
        FAVORITES = channelFilterOption;
        ChannelFilterOption channelFilterOption2 = new ChannelFilterOption();
        ALL = channelFilterOption2;
    }
}
