package app.keyvalue

/**
 * A key paired with an optional value.
 * @param key The key.
 * @param value The value, if any.
 */
data class KeyValue(val key: String, val value: String?)
