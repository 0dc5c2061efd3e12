/*
 * Suspension frame for PerformanceReportingManager.submitPendingEvents. It keeps a long cutoff,
 * the event list and the resume value across suspensions, and on resume re-enters that static
 * method with the reporter and itself.
 */
package app.reporting;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlushContinuation extends ContinuationImpl {
    public final PerformanceReportingManager reporter;
    public long cutoff;
    public List events;
    public Object result;
    public int label;

    public FlushContinuation(PerformanceReportingManager reporter, ContinuationImpl continuation) {
        super(continuation);
        this.reporter = reporter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // The sign bit marks the resume while the lower bits are kept.
        label |= Integer.MIN_VALUE;
        return PerformanceReportingManager.submitPendingEvents(reporter, this);
    }
}
