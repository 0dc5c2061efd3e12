package contact2

/** The sending overlay of the contact form: in progress, handed to a mail app, or failed. */
enum class ContactFormOverlayState { PROGRESS, OK, FAIL }
