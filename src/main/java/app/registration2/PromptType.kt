package app.registration2

/** The registration prompt a guest gets: one that can be dismissed, or one that must be answered. */
enum class PromptType { OPTIONAL, REQUIRED }
