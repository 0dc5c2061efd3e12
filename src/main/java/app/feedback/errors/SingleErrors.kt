package app.feedback.errors

/** Holds a map of errors. */
data class SingleErrors(val errors: LinkedHashMap<*, *>) {
    /** The messages per field, e.g. {"email": ["is already in use"]}. */
    val fieldErrors: Map<String, List<String>>
        get() = errors.entries.associate { (k, v) -> k.toString() to ((v as? List<*>)?.map { it.toString() } ?: listOf(v.toString())) }
}
