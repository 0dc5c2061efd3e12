package app.feedback

/** Whether a feedback or review prompt may be shown now, and why not. */
enum class ReadinessState {
  NOT_ENOUGH_LISTEN_TIME,
  READY_FOR_FEEDBACK_PROMPT,
  SNOOZED_FEEDBACK_PROMPT,
  READY_FOR_REVIEW_REQUEST_PROMPT,
  SNOOZED_REVIEW_REQUEST_PROMPT,
  ALREADY_SEEN_THIS_SESSION,
  PERMANENTLY_DISMISSED,
}
