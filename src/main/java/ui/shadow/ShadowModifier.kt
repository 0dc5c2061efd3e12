/*
 * Supplies a composable modifier that draws a ShadowDrawer behind its content and creates a new
 * drawer only when a remember key changes.
 */
package ui.shadow

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import ui.modifier.ButtonContentFunction
import ui.theme.ShadowDefaults

internal class ShadowModifier(
    val elevation: Dp,
    val color: Long,
    val offsetX: Dp,
    val offsetY: Dp,
    val blurRadius: Float,
    val opacity: Dp,
) : ButtonContentFunction {
    @Composable
    override fun Modifier.composeModifier(): Modifier {
        val currentDensity = LocalDensity.current
        // ShadowDefaults.baseSize is a key here but is not passed to the drawer.
        val drawer = remember(elevation, currentDensity, ShadowDefaults.baseSize, color, offsetX, offsetY, blurRadius, opacity) {
            // Arguments are matched by position: opacity fills the drawer's blurRadius slot and
            // blurRadius fills its spotAlpha slot.
            ShadowDrawer(elevation, currentDensity, offsetX, offsetY, opacity, color, blurRadius)
        }
        return this.drawBehind(onDraw = drawer)
    }
}
