package app.feedback

/** The feedback prompt that is due: asking for feedback on the app, or for a store review. */
enum class PromptType { FEEDBACK, REVIEW_REQUEST }
