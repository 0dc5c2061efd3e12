/*
 * Holds an icon resource id, its content description and a click callback.
 */
package app.ui.components

data class IconButtonData(val icon: Int, val contentDescription: String, val onClick: () -> Unit)
