/*
 * Fixed settings for the full-screen channels screen: a screen name, an analytics section and a UI
 * config.
 */
package app.channels;

import app.main2.ThemeAwareBase;
import app.main2.UIConfig;

public final class FullScreenChannelsConfig extends ThemeAwareBase {
    /**
     * Copies a base UIConfig with three flags and 249 as the last argument. The copy is built once
     * for each instance.
     */
    public final UIConfig uiConfig = UIConfig.copy(new UIConfig(true, false, false, true, false, true, true, true), true, false, false, 249);
    public final String screenName = "FullScreenChannelsViewModel";
    public final String analyticsSection = "Channels";

    @Override
    public final String getScreenName() {
        // Returns the literal, not the screenName field, so keep the two in step if either one
        // changes.
        return "FullScreenChannelsViewModel";
    }

    @Override
    public final String getAnalyticsSection() {
        return "Channels";
    }

    @Override
    public final UIConfig getUiConfig() {
        return uiConfig;
    }
}
