package usecases

import app.analytics.CleverTapAnalytics
import app.analytics.tracking.AnalyticsTracker

/** Sends the premium upsell tap to the analytics. */
class FooterVisibilityUseCase(val analyticsTracker: AnalyticsTracker, val cleverTapAnalytics: CleverTapAnalytics)
