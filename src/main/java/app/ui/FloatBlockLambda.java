/*
 * Defers one of two composable calls that take an owner object and a float offset: a channel title
 * or a show grid list screen. The constructor used sets both mode and the owner's type, and invoke
 * casts owner back according to mode.
 */
package app.ui;

import app.channel3.Channel;
import app.shows.ShowGridViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.ui4.FollowingShowsComposables;

import runtime.ComposableLambdas;
import runtime.Composer;

public final class FloatBlockLambda implements Function2 {
    public final float offset;
    public final Object owner;
    public final int flags;
    // 0 renders the channel title, 1 the shows list.
    public final int mode;

    public FloatBlockLambda(ShowGridViewModel viewModel, float offset, int changed, int flags) {
        this.mode = 1;
        this.owner = viewModel;
        this.offset = offset;
        this.flags = flags;
    }

    public FloatBlockLambda(Channel channel, float offset, int flags) {
        this.mode = 0;
        this.owner = channel;
        this.offset = offset;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.mode) {
            case 0:
                Channel channel = (Channel)owner;
                // The title call gets flags with bit 0 set and then updated. The list call below
                // gets an update of 1 instead, with flags as a separate trailing argument.
                int titleFlags = ComposableLambdas.updateChangedFlags(flags | 1);
                ChannelComponents.ChannelTitle(channel, offset, (Composer)composer, titleFlags);
                return Unit.INSTANCE;
            default:
                ShowGridViewModel viewModel = (ShowGridViewModel)owner;
                int listFlags = ComposableLambdas.updateChangedFlags(1);
                FollowingShowsComposables.showsListScreen(viewModel, offset, (Composer)composer, listFlags, flags);
                return Unit.INSTANCE;
        }
    }
}
