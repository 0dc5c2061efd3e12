/*
 * Declares Collector as a marker interface that adds no members to CollectorBase.
 */
package app.core;

import common.CollectorBase;

public interface Collector extends CollectorBase {
}
