package app.feedback

import storage.FeedbackStore
import app.feedback.FeedbackResponse.*
import app.feedback.ReadinessState.*
import app.feedback.ReviewResponse.*
import app.logfile.TaggedLogger
import app.ping.PingRepository
import org.joda.time.DateTime
import org.joda.time.Duration

/**
 * Manages the logic of determining when to show the feedback prompts to the user. The key properties that determine this logic are:
 *  - time user has been listening to the app, cumulatively
 *  - number of times the prompts have been shown.
 */
class FeedbackReadinessManager(
  internal val config: FeedbackConfig,
  internal val dataSource: FeedbackStore,
  private val pingRepository: PingRepository,
) {
  /** Number of times the feedback prompt has been shown to the user */
  private var timesShown: Int = 0
  /** Time at which feedback prompt was shown last */
  private var feedbackPromptShownAt: DateTime? = null
  /** User's response to the feedback prompt */
  private var feedbackResponse: FeedbackResponse? = null
  /** Time at which Review request prompt was shown last */
  private var reviewPromptShownAt: DateTime? = null
  /** User's response to the Review request prompt */
  private var reviewResponse: ReviewResponse? = null
  /** Cumulative listening duration */
  internal var listeningDuration: Duration = Duration.ZERO
  /** Set to true on markFeedbackShown() and markReviewShown() calls */
  private var shownThisSession: Boolean = false

  private val logger = TaggedLogger("AppFeedbackReadinessManager")

  /** Current date-time from the ping repository, or the device clock if none is cached */
  private fun currentTime() = pingRepository.getCachedPingTime() ?: DateTime.now()

  /** Determine the readiness state of prompts. */
  fun readinessState(): ReadinessState {
    // Shown already this session. Don't show again
    if (shownThisSession) return ALREADY_SEEN_THIS_SESSION

    // User already acted on the review request
    if (reviewResponse in listOf(REVIEW_REQUESTED, ALREADY_REVIEWED)) return PERMANENTLY_DISMISSED

    // [Not shown this session + No review actions performed] =>

    // If we've shown review request before, show it again later
    reviewPromptShownAt?.apply {
      // Once a review prompt has been shown, this branch always returns, so the dismissal cap and
      // feedback answers stop applying. With the default four days, a prompt shown Monday noon
      // stays snoozed until Friday noon.
      return if (Duration(this, currentTime()) < config.reviewSnoozeDuration) {
        SNOOZED_REVIEW_REQUEST_PROMPT
      } else {
        READY_FOR_REVIEW_REQUEST_PROMPT
      }
    }

    // [Not shown this session + No review actions performed + Not shown review request prompt before] =>

    // Shown too many times
    if (timesShown >= config.maxPromptDismissals) return PERMANENTLY_DISMISSED

    // User gave negative feedback earlier. Don't show again
    if (feedbackResponse in listOf(REDIRECTED_TO_FEEDBACK_FORM, ALREADY_GAVE_FEEDBACK)) return PERMANENTLY_DISMISSED

    // User loves the app. Show the review request prompt.
    if (feedbackResponse == LOVE_IT) return READY_FOR_REVIEW_REQUEST_PROMPT

    // [Not shown this session + No review actions performed + Not shown review request prompt before + Not too many times shown + No past negative feedback] =>

    // If we've shown feedback prompt before, check if user has been snoozing
    feedbackPromptShownAt?.apply { if (Duration(this, currentTime()) < config.feedbackSnoozeDuration) return SNOOZED_FEEDBACK_PROMPT }

    // [Not shown this session + No review actions performed + Not shown review request prompt before + Not too many times shown + No past negative feedback + Not snoozing] =>

    // See if user has listened enough
    return if (listeningDuration >= config.minListeningDuration) READY_FOR_FEEDBACK_PROMPT else NOT_ENOUGH_LISTEN_TIME
  }

  /**
   * Restore any state saved in data source
   */
  suspend fun restoreState() {
    // Restoring starts a new session, so a prompt shown before the restore no longer blocks one
    // now.
    shownThisSession = false
    // With nothing stored, listening time counts as zero.
    listeningDuration = dataSource.store.getDuration("appFeedback.cumulativeListeningDuration") ?: Duration.ZERO
    timesShown = dataSource.getTimesShown()
    feedbackPromptShownAt = dataSource.getFeedbackPromptShownAt()
    feedbackResponse = dataSource.getFeedbackResponse()
    reviewPromptShownAt = dataSource.getReviewPromptShownAt()
    reviewResponse = dataSource.getReviewResponse()

    // Runs only after every field is loaded, or it would judge a half-restored state.
    logger.warn("init. Readiness: ${readinessState()}")
  }

  /** Records that a user has seen the feedback dialog. */
  suspend fun markFeedbackShown() {
    // Set all state vars (ready for reuse) & save to data source
    shownThisSession = true
    // Uses the same clock as readinessState, so snooze periods are measured against the cached
    // ping time when one exists.
    feedbackPromptShownAt = currentTime()
    // Only feedback prompts count toward the cap. With the default of three, the third showing
    // leads to PERMANENTLY_DISMISSED unless a review prompt has been shown.
    timesShown++

    dataSource.saveFeedbackPromptShownAt(feedbackPromptShownAt!!)
    dataSource.saveTimesShown(timesShown)

    logger.warn("Marked Feedback prompt as shown. Times shown: $timesShown")
  }

  /** Records that a user has seen the review prompt. */
  suspend fun markReviewShown() {
    // Set all state vars (ready for reuse) & save to data source
    shownThisSession = true
    // Does not raise timesShown. From now on only the review snooze decides, until a dismissing
    // review response is recorded.
    reviewPromptShownAt = currentTime()

    dataSource.saveReviewPromptShownAt(reviewPromptShownAt!!)

    logger.warn("Marked Review request prompt as shown.")
  }

  /** Records the user's response to feedback prompt */
  suspend fun recordFeedbackResponse(response: FeedbackResponse) {
    // LOVE_IT makes a later session ready for the review prompt, and the two negative answers
    // dismiss for good.
    feedbackResponse = response
    dataSource.saveFeedbackResponse(response)
    logger.warn("Recorded feedback response: $response")
  }

  /** Records the user's response to Review request prompt */
  suspend fun recordReviewResponse(response: ReviewResponse) {
    // REVIEW_REQUESTED or ALREADY_REVIEWED ends prompting for good, ahead of any snooze check.
    reviewResponse = response
    dataSource.saveReviewResponse(response)
    logger.warn("Recorded Review request response: $response")
  }
} //End FeedbackReadinessManager
