/*
 * Only holds a FirebaseAnalytics instance, exposed as a public property.
 */
package app.analytics

import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseAnalyticsWrapper(
  val firebaseAnalytics: FirebaseAnalytics,
)
