/*
 * Pairs a Channel with WingedPlayButtonData and, when invoked, draws the channel body for mode 0
 * or the channel header for any other mode, passing both values.
 */
package app.ui;

import app.channel3.Channel;
import app.ui.components.WingedPlayButtonData;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import runtime.ComposableLambdas;
import runtime.Composer;

public final class ParamBlockLambda implements Function2 {
    public final WingedPlayButtonData argument;
    public final Channel factory;
    // Selects between the channel body and the channel header.
    public final int mode;

    /**
     * mode comes from the caller; 0 selects the body and every other value the header.
     */
    public ParamBlockLambda(Channel channel, WingedPlayButtonData buttonData, int changed, int mode) {
        this.mode = mode;
        this.factory = channel;
        this.argument = buttonData;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.mode) {
            case 0:
                // The caller's changed value is not consulted, and both branches build their flags
                // from 1.
                int bodyFlags = ComposableLambdas.updateChangedFlags(1);
                ChannelComponents.ChannelBody(this.factory, this.argument, (Composer) composer, bodyFlags);
                return Unit.INSTANCE;
            default:
                int headerFlags = ComposableLambdas.updateChangedFlags(1);
                ChannelComponents.ChannelHeader(this.factory, this.argument, (Composer) composer, headerFlags);
                return Unit.INSTANCE;
        }
    }
}
