/*
 * Holds the BrowseFilter, refresh flag, resume value and step of a suspended Navigator.refresh
 * call, and resumes by calling that static method with the owner and itself.
 */
package app.di;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.ads.client.Navigator;
import app.browse.BrowseFilter;

public final class RefreshContinuation extends ContinuationImpl {
    public BrowseFilter flow;
    public boolean refresh;
    public Object result;
    public final Navigator owner;
    public int label;

    public RefreshContinuation(Navigator owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        label |= Integer.MIN_VALUE;
        // Null, false and null fill the three middle parameters; state comes back through this
        // object.
        return Navigator.refresh(owner, null, false, null, this);
    }
}
