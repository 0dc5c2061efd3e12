/*
 * Final PerformanceEventEntity subclass that adds no members of its own.
 */
package failures;

import app.view2.PerformanceEventEntity;

public final class AbandonedException extends PerformanceEventEntity {
}
