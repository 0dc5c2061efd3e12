/*
 * Suspension frame for PerformanceReportingManager.handleEvent that keeps the reporter, the event
 * being checked and the resume value. On resume it calls handleEvent with a null event and itself
 * as the frame.
 */
package app.reporting;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ValidateContinuation extends ContinuationImpl {
    public final PerformanceReportingManager reporter;
    public PerformanceEvent request;
    public Object result;
    public int label;

    public ValidateContinuation(PerformanceReportingManager reporter, ContinuationImpl continuation) {
        super(continuation);
        this.reporter = reporter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return reporter.handleEvent(null, this);
    }
}
