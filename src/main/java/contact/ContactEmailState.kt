package contact

/** The contact form's check: VALID enables sending; the others tell what is missing. */
enum class ContactEmailState { VALID, INVALID, EMPTY_EMAIL, WRONG_EMAIL }
