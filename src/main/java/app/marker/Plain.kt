/*
 * Value holder pairing a label string with the ColorResources base type.
 */
package app.marker

import app.label.ColorResources

data class Plain(val label: String) : ColorResources()
