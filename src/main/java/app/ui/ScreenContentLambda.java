/*
 * Captures every argument for ChannelComponents.ChannelDetails and makes that single call when
 * invoked with a composer. The arguments are a channel, three booleans, a track, a timeout, a
 * status, three lists, three no-argument callbacks and five one-argument callbacks. There is no
 * mode, and the object only replays those eighteen values in the same order.
 */
package app.ui;

import app.cache2.Track;
import app.channel3.Channel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.joda.time.Duration;

import runtime.ComposableLambdas;
import runtime.Composer;

import status.ChannelStatus;

public final class ScreenContentLambda implements Function2 {
    public final List items;
    public final List extras;
    public final List sections;
    public final Function0 onPrimary;
    public final Function0 onSecondary;
    public final Function0 onDismiss;
    public final Function1 onFirstChange;
    public final Function1 onSecondChange;
    public final Function1 onThirdChange;
    public final Function1 onFourthChange;
    public final Function1 onFifthChange;
    public final Channel host;
    public final Track theme;
    public final ChannelStatus state;
    public final Duration timeout;
    public final boolean expanded;
    public final boolean allowClick;
    public final boolean showBorder;

    /**
     * The parameter order matches ChannelDetails, not the field declaration order, so adding a
     * value means updating the constructor, the fields and the call together.
     */
    public ScreenContentLambda(
        Channel host,
        boolean showBorder,
        boolean allowClick,
        boolean expanded,
        Track theme,
        Duration timeout,
        ChannelStatus state,
        List sections,
        List extras,
        List items,
        Function0 onPrimary,
        Function0 onSecondary,
        Function0 onDismiss,
        Function1 onFirstChange,
        Function1 onSecondChange,
        Function1 onThirdChange,
        Function1 onFourthChange,
        Function1 onFifthChange,
        int changed
    ) {
        this.host = host;
        this.showBorder = showBorder;
        this.allowClick = allowClick;
        this.expanded = expanded;
        this.theme = theme;
        this.timeout = timeout;
        this.state = state;
        this.sections = sections;
        this.extras = extras;
        this.items = items;
        this.onPrimary = onPrimary;
        this.onSecondary = onSecondary;
        this.onDismiss = onDismiss;
        this.onFirstChange = onFirstChange;
        this.onSecondChange = onSecondChange;
        this.onThirdChange = onThirdChange;
        this.onFourthChange = onFourthChange;
        this.onFifthChange = onFifthChange;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Flags start from 1 on every call, and the caller's changed value is not passed on.
        int flags = ComposableLambdas.updateChangedFlags(1);

        // Argument order must stay in step with the ChannelDetails parameter list. Several
        // neighbours share a type, such as the three lists and the five Function1 values, so a
        // swap would still compile.
        ChannelComponents.ChannelDetails(
            this.host,
            this.showBorder,
            this.allowClick,
            this.expanded,
            this.theme,
            this.timeout,
            this.state,
            this.sections,
            this.extras,
            this.items,
            this.onPrimary,
            this.onSecondary,
            this.onDismiss,
            this.onFirstChange,
            this.onSecondChange,
            this.onThirdChange,
            this.onFourthChange,
            this.onFifthChange,
            (Composer) composer,
            flags
        );

        return Unit.INSTANCE;
    }
}
