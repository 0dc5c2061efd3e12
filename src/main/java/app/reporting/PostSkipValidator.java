/*
 * Holds one PerformanceEvent to check, plus a TaggedLogger created for each instance under this
 * validator's tag.
 */
package app.reporting;

import app.logfile.TaggedLogger;

public final class PostSkipValidator {

    public PerformanceEvent event;

    public final TaggedLogger logger = new TaggedLogger("PerformanceReportingManager.PostSkipPerformanceEventValidator", null, null);
}
