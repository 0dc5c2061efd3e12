/*
 * Reads and writes the feedback and review prompts' state as single values in a settings store,
 * under keys that all start with "appFeedback.". Each getter turns a missing key into null, except
 * the shown count, which becomes 0. Times and durations are stored as millisecond longs, and
 * responses as enum names.
 */
package storage

import app.feedback.FeedbackResponse
import app.feedback.ReviewResponse
import org.joda.time.DateTime
import org.joda.time.Duration

/** Keeps the feedback prompts' state (listening time, times shown, when shown, answers) in [store]. */
class FeedbackStore(val store: SettingsStore) {
  /**
   * A missing value counts as zero times shown, and the stored long is narrowed to Int.
   */
  suspend fun getTimesShown(): Int = store.getLong("appFeedback.timesShown")?.toInt() ?: 0
  suspend fun getFeedbackPromptShownAt(): DateTime? = store.getLong("appFeedback.feedbackPromptShownAt")?.let { DateTime(it) }
  suspend fun getReviewPromptShownAt(): DateTime? = store.getLong("appFeedback.reviewPromptShownAt")?.let { DateTime(it) }
  /**
   * valueOf turns the stored name back into the enum, and throws IllegalArgumentException for a
   * name that matches no constant.
   */
  suspend fun getFeedbackResponse(): FeedbackResponse? =
    store.getString("appFeedback.feedbackResponse")?.let { FeedbackResponse.valueOf(it) }
  suspend fun getReviewResponse(): ReviewResponse? = store.getString("appFeedback.reviewResponse")?.let { ReviewResponse.valueOf(it) }

  /**
   * Only the millisecond count is kept, so a duration of 90 seconds is stored as 90000.
   */
  suspend fun saveListeningDuration(duration: Duration) = store.putLong(duration.millis, "appFeedback.cumulativeListeningDuration")
  suspend fun saveTimesShown(times: Int) = store.putInt("appFeedback.timesShown", times)
  suspend fun saveFeedbackPromptShownAt(at: DateTime) = store.putLong(at.millis, "appFeedback.feedbackPromptShownAt")
  suspend fun saveReviewPromptShownAt(at: DateTime) = store.putLong(at.millis, "appFeedback.reviewPromptShownAt")
  suspend fun saveFeedbackResponse(response: FeedbackResponse) = store.putString("appFeedback.feedbackResponse", response.name)
  suspend fun saveReviewResponse(response: ReviewResponse) = store.putString("appFeedback.reviewResponse", response.name)
}
