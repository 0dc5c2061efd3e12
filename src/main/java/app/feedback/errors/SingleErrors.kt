package app.feedback.errors

/** Holds a map of errors. */
data class SingleErrors(val errors: LinkedHashMap<*, *>)
