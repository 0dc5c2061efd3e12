/*
 * Carries the auth context, skip event, skip result, ruleset and forced flag of a suspended
 * Navigator.refreshSnapshot call, with its resume value and step, and continues by calling
 * refreshSnapshot with itself.
 */
package app.di;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.ads.client.Navigator;
import app.bootstrap.AuthContext;
import app.skip.SkipEvent;
import app.skip.SkipRuleset;
import app.skip.TrySkipResult;

public final class SnapshotRefreshContinuation extends ContinuationImpl {
    public AuthContext config;
    public SkipEvent request;
    public TrySkipResult snapshot;
    public SkipRuleset cursor;
    public boolean forced;
    public Object result;
    public final Navigator owner;
    public int label;

    public SnapshotRefreshContinuation(Navigator owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit; for example, step 2 turns into -2147483646 with 2 still in the low
        // bits.
        label |= Integer.MIN_VALUE;
        return owner.refreshSnapshot(null, this);
    }
}
