/*
 * Wraps the string that the toolbar updater sets as a tabs view's tag.
 */
package app.toolbar

data class ToolbarViewTag(val tag: String)
