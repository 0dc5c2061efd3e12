/*
 * Supplies fixed thresholds that FeedbackReadinessManager compares against listening time, prompt
 * count and time since each prompt.
 */
package app.feedback

import org.joda.time.Duration

/** Default config with everything hardcoded. */
object DefaultFeedbackConfig : FeedbackConfig {
  override val minListeningDuration = Duration.standardMinutes(60)
  override val maxPromptDismissals = 3
  override val feedbackSnoozeDuration = Duration.standardDays(3)
  override val reviewSnoozeDuration = Duration.standardDays(4)
}
