/*
 * Carries six arguments and replays them into one of two composables. The channel section is built
 * from a track, duration, channel, enabled flag, status and change callback. The paywall price
 * option is built from a modifier, title, two pricings, enabled flag and label. Field names follow
 * the first layout, so in mode 1 owner holds the modifier, duration the title, modifier the
 * monthly pricing, state the yearly pricing and label a string. Each constructor fixes its own
 * mode, which keeps field contents and casts in step.
 */
package app.ui;

import app.premium.ui.PaywallContent;
import app.premium.ui.Pricing;

import app.cache2.Track;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.joda.time.Duration;

import app.channel3.Channel;

import modifier.Modifier;

import runtime.ComposableLambdas;
import runtime.Composer;

import status.ChannelStatus;

public final class ParamsLambda implements Function2 {
    public final boolean enabled;
    public final Object owner;
    public final Object duration;
    public final Object modifier;
    public final Object state;
    public final Object label;
    // 0 renders the channel section, 1 a paywall price option.
    public final int mode;

    public ParamsLambda(Track owner, Duration duration, Channel modifier, boolean enabled, ChannelStatus state, Function1 label, int changed) {
        this.mode = 0;
        this.owner = owner;
        this.duration = duration;
        this.modifier = modifier;
        this.enabled = enabled;
        this.state = state;
        this.label = label;
    }

    public ParamsLambda(Modifier owner, String duration, Pricing monthly, Pricing yearly, boolean enabled, String label, int changed) {
        this.mode = 1;
        this.owner = owner;
        this.duration = duration;
        this.modifier = monthly;
        this.state = yearly;
        this.enabled = enabled;
        this.label = label;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.mode) {
            case 0:
                Track track = (Track)owner;
                Duration sectionDuration = (Duration)duration;
                Channel channel = (Channel)modifier;
                ChannelStatus status = (ChannelStatus)state;
                Function1 onChange = (Function1)label;
                // The section gets an update of 1, and the caller's changed value is not used.
                int sectionFlags = ComposableLambdas.updateChangedFlags(1);
                ChannelComponents.ChannelSection(track, sectionDuration, channel, this.enabled, status, onChange, (Composer)composer, sectionFlags);
                return Unit.INSTANCE;
            default:
                Modifier optionModifier = (Modifier)owner;
                String title = (String)duration;
                Pricing monthly = (Pricing)modifier;
                Pricing yearly = (Pricing)state;
                String optionLabel = (String)label;
                // The price option starts its flags from the fixed value 24577 instead of 1.
                int optionFlags = ComposableLambdas.updateChangedFlags(24577);
                PaywallContent.PriceOption(optionModifier, title, monthly, yearly, enabled, optionLabel, (Composer)composer, optionFlags);
                return Unit.INSTANCE;
        }
    }
}
