/*
 * Suspend lambda that returns the Boolean it is invoked with, boxed again, without ever
 * suspending. invoke unboxes the argument into a fresh instance made by create, then runs that
 * instance's invokeSuspend, so each invoke works on its own new copy.
 */
package app.model.state;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BooleanCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2 {
    public boolean value;

    public BooleanCollector(int arity, kotlin.coroutines.Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        BooleanCollector booleanCollector = new BooleanCollector(2, continuation);
        booleanCollector.value = ((Boolean) obj).booleanValue();
        return booleanCollector;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // A non-Boolean argument fails this cast, and a null one fails at booleanValue(), before
        // any copy is created.
        Boolean bool = (Boolean) obj;
        bool.booleanValue();
        return ((BooleanCollector) create(bool, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        boolean result = this.value;
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        xf.n_2.b(obj);
        return Boolean.valueOf(result);
    }
}
