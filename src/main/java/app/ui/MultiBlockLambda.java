/*
 * Keeps four objects and an int and, when invoked with a composer, passes them to one of three
 * composables chosen by mode. These are a channel card for an upcoming event with three callbacks,
 * a message dialog, or a ComposeWrapper's item composable. The general constructor takes any mode.
 * The second fixes mode 1 and stores the two strings in first and fourth and the callbacks in
 * second and third, matching how the dialog branch reads them back.
 */
package app.ui;

import app.channel.UpcomingEventState;

import composable.ComposeWrapper;

import items.ItemBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import runtime.ComposableLambdas;
import runtime.Composer;

import app.util3.AppUtils;

public final class MultiBlockLambda implements Function2 {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int flags;
    // Selects which composable receives the four stored values.
    public final int mode;

    public MultiBlockLambda(Object first, Object second, Object third, Object fourth, int flags, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.flags = flags;
    }

    public MultiBlockLambda(String first, String fourth, Function0 second, Function0 third, int changed, int flags) {
        this.mode = 1;
        this.first = first;
        this.fourth = fourth;
        this.second = second;
        this.third = third;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.mode) {
            case 0:
                UpcomingEventState event = (UpcomingEventState) first;
                Function0 onFirst = (Function0) second;
                Function0 onSecond = (Function0) third;
                Function0 onThird = (Function0) fourth;
                // Bit 0 is set before updating; for example, flags 4 is updated as 5.
                int cardFlags = ComposableLambdas.updateChangedFlags(flags | 1);
                ChannelComponents.ChannelCard(event, onFirst, onSecond, onThird, (Composer) composer, cardFlags);
                return Unit.INSTANCE;
            case 1:
                String title = (String) first;
                String message = (String) fourth;
                Function0 onConfirm = (Function0) second;
                Function0 onDismiss = (Function0) third;
                int dialogFlags = ComposableLambdas.updateChangedFlags(1);
                // The dialog receives an update of 1 as its changed value and flags as a separate
                // trailing int.
                AppUtils.showMessageDialog(title, message, onConfirm, onDismiss, (Composer) composer, dialogFlags, flags);
                return Unit.INSTANCE;
            default:
                ComposeWrapper wrapper = (ComposeWrapper)first;
                ItemBinding binding = (ItemBinding)second;
                int wrapperFlags = ComposableLambdas.updateChangedFlags(flags);
                // Bit 0 is set after the update here, so it is present in the value given to the
                // wrapper.
                int wrapperChanged = wrapperFlags | 1;
                wrapper.invokeItemComposable(binding, third, fourth, (Composer)composer, wrapperChanged);
                return Unit.INSTANCE;
        }
    }
}
