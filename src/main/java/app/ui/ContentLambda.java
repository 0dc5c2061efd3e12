/*
 * Holds the arguments for one of four composable calls and replays them when invoked with a
 * composer and changed flags. Each constructor fixes mode together with target and value. A
 * channel and an int go to ChannelStats, and a label resource and a callback build a full-width
 * labeled checkbox. An int and a subscription state go to an outside render call, and winged play
 * button data go to their renderer. invoke casts target back to the type its constructor stored,
 * so mode and target must stay paired or the cast fails.
 */
package app.ui;

import app.channel3.Channel;
import premium.SubscriptionStateViewModel;
import app.ui.components.WingedPlayButtonData;
import app.ui.components.WingedPlayButtonKt;
import app.ui.components.ComponentsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import modifier.Modifier;
import modifier.ModifierCompanion;

import resources.StringResources;

import runtime.ComposableLambdas;
import runtime.Composer;

public final class ContentLambda implements Function2 {
    public final int value;
    public final Object target;
    // Selects which composable receives the stored target and value.
    public final int mode;

    public ContentLambda(Channel channel, int value, int changed) {
        this.mode = 0;
        this.target = channel;
        this.value = value;
    }

    public ContentLambda(WingedPlayButtonData data, int changed) {
        this.mode = 3;
        this.target = data;
        // Here value carries the changed flags given by the caller rather than content; the
        // default branch sets bit 0 on them before updating.
        this.value = changed;
    }

    public ContentLambda(int value, SubscriptionStateViewModel subscriptionState, int changed) {
        this.mode = 2;
        this.value = value;
        this.target = subscriptionState;
    }

    public ContentLambda(int labelRes, Function0 onClick) {
        this.mode = 1;
        this.value = labelRes;
        this.target = onClick;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.mode) {
            case 0:
                Channel channel = (Channel)target;
                // Only the value 1 is updated for the flags, while value goes to ChannelStats as
                // content.
                int statsFlags = ComposableLambdas.updateChangedFlags(1);
                ChannelComponents.ChannelStats(channel, value, (Composer)composer, statsFlags);
                return Unit.INSTANCE;
            case 1:
                Function0 onClick = (Function0)target;
                Composer checkboxComposer = (Composer)composer;
                // changed arrives boxed as an Integer. For example, 3 gives a force bit of 1 and a
                // true second argument, while 2 gives 0 and false, which lets the composer skip.
                int changedFlags = (Integer)changed;
                // Only emit content when the composer says this group must run.
                if(checkboxComposer.shouldExecute(changedFlags & 1, (changedFlags & 3) != 2)) {
                    Modifier fillModifier = androidx.compose.foundation.layout.c_2.c(ModifierCompanion.INSTANCE, 1.0F);
                    String label = StringResources.stringResource(value, checkboxComposer);
                    ComponentsKt.LabeledCheckbox(fillModifier, 0.0F, label, onClick, false, checkboxComposer, 6, 18);
                    return Unit.INSTANCE;
                }
                checkboxComposer.skipToGroupEnd();
                return Unit.INSTANCE;
            case 2:
                SubscriptionStateViewModel subscriptionState = (SubscriptionStateViewModel)target;
                int subscriptionFlags = ComposableLambdas.updateChangedFlags(1);
                com.bumptech.glide.c_2.b(value, subscriptionState, (Composer)composer, subscriptionFlags);
                return Unit.INSTANCE;
            default:
                WingedPlayButtonData data = (WingedPlayButtonData)target;
                int buttonFlags = ComposableLambdas.updateChangedFlags(value | 1);
                WingedPlayButtonKt.renderWingedPlayButtonData(data, (Composer)composer, buttonFlags);
                return Unit.INSTANCE;
        }
    }
}
