package app.premium.ui;

import premium.ProductDisplayInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DeferredInvokeAction implements Function0 {
    public final int dispatcherId;
    public final Function1 action;
    public final ProductDisplayInfo param;

    public DeferredInvokeAction(Function1 function1, ProductDisplayInfo productDisplayInfo, int i) {
        this.dispatcherId = i;
        this.action = function1;
        this.param = productDisplayInfo;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.dispatcherId) {
            case 0:
                this.action.invoke(this.param);
                return Unit.INSTANCE;
            default:
                this.action.invoke(this.param);
                return Unit.INSTANCE;
        }
    }
}
