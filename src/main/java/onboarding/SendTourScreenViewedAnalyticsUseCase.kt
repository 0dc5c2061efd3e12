package onboarding

import app.analytics.tracking.AnalyticsTracker

/** The tour's analytics: the step viewed, and the terms and privacy link taps. */
class SendTourScreenViewedAnalyticsUseCase(val analytics: AnalyticsTracker)
