package networkerrors

/** The class of an HTTP error status: 4xx, 5xx, or anything else. */
enum class ErrorCategory { CLIENT, SERVER, UNKNOWN }
