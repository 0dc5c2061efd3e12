/*
 * Suspension frame for PerformanceReportingManager.filterEvents that keeps the reporter, an event
 * list and the resume value. On resume it calls filterEvents again with null inputs and itself as
 * the frame.
 */
package app.reporting;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReportContinuation extends ContinuationImpl {
    public final PerformanceReportingManager reporter;
    public List events;
    public Object result;
    public int label;

    public ReportContinuation(PerformanceReportingManager reporter, ContinuationImpl continuation) {
        super(continuation);
        this.reporter = reporter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return reporter.filterEvents(null, null, this);
    }
}
