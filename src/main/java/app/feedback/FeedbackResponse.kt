package app.feedback

/** The user's answer to the feedback prompt. */
enum class FeedbackResponse { HATE_IT, IT_IS_OK, LOVE_IT, REDIRECTED_TO_FEEDBACK_FORM, ALREADY_GAVE_FEEDBACK }
