/*
 * Wraps an EventLogger; the variant argument is not kept as a property.
 */
package registration

import app.analytics.EventLogger

class RegistrationAnalytics(
    val analytics: EventLogger,
    variant: Int
)
