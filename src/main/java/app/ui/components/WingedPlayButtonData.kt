/*
 * Side icons may be null, and renderWingedPlayButton applies !! to them; the centre icon is
 * required.
 */
package app.ui.components

data class WingedPlayButtonData(
    val iconStart: IconButtonData?,
    val iconCenter: IconButtonData,
    val iconEnd: IconButtonData?,
)
