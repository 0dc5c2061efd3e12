/*
 * Singleton holding a static TaggedLogger whose tag names this filter; the logger's two other
 * arguments are null.
 */
package app.reporting;

import app.logfile.TaggedLogger;

public final class FalseStartEventFilter {

    public static final FalseStartEventFilter INSTANCE = new FalseStartEventFilter();

    public static final TaggedLogger logger = new TaggedLogger("PerformanceReportingManager.FalseStartPerformanceEventFilter", null, null);
}
