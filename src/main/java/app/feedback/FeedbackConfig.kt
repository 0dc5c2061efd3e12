package app.feedback

import org.joda.time.Duration

/** The limits that decide when the feedback and review prompts are due. */
interface FeedbackConfig {
  val minListeningDuration: Duration
  val maxPromptDismissals: Int
  val feedbackSnoozeDuration: Duration
  val reviewSnoozeDuration: Duration
}
