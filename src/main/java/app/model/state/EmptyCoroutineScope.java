package app.model.state;

import Vf.D_2;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public final class EmptyCoroutineScope implements D_2 {
    /**
     * A always returns EmptyCoroutineContext, which holds no elements.
     */
    @Override
    public final CoroutineContext A() {
        return EmptyCoroutineContext.INSTANCE;
    }
}
