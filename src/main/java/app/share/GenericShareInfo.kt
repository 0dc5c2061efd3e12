/*
 * Wraps a single share message string as a ShareInfo value.
 */
package app.share

data class GenericShareInfo(override val message: String) : ShareInfo()
