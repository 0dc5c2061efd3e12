/*
 * Filter source keyed by a channel filter string.
 */
package renlerex

data class StyleFilter(
    val channelFilterKey: String
) : RenleRexFilterSource
