/*
 * Value holder pairing a name string with the ColorResources base type.
 */
package app.marker

import app.label.ColorResources

data class Curator(val name: String) : ColorResources()
