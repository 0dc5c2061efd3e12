/*
 * One Function0 class covers four actions, chosen by kind. Kinds 0 and 1 build a TaggedLogger from
 * the log tag of a BaseViewModel or UserContextViewModel source. Kind 2 returns
 * Navigation.fromContext for a CoroutineScope source's context, and any other kind clears a
 * FlowTransformer source's exitTrigger and returns Unit. The source must have the type its kind
 * expects, or the cast throws ClassCastException.
 */
package app.main2;

import app.logfile.TaggedLogger;
import app.navigation.Navigation;
import app.di2.FlowTransformer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

public final class ViewModelInitializer implements Function0 {
    public final int kind;
    public final Object source;

    public ViewModelInitializer(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch(kind) {
            case 0:
                var contextTag = ((BaseViewModel)this.source).getLogTag();
                return new TaggedLogger("BaseViewModel", "BaseVM", contextTag, 8);
            case 1:
                contextTag = ((UserContextViewModel)this.source).getLogTag();
                return new TaggedLogger("UserContextViewModel", "UCTXVM", contextTag, 8);
            case 2:
                var context = ((CoroutineScope)this.source).getCoroutineContext();
                return Navigation.fromContext(context);
            default:
                ((FlowTransformer)source).exitTrigger = null;
                return Unit.INSTANCE;
        }
    }
}
