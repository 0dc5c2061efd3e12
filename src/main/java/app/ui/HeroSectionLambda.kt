/*
 * Draws a Channel's hero section. When the p.N check on flags passes, isDark chooses
 * DarkHeroContent or LightHeroContent; otherwise it calls p.Q. It always returns Unit.
 */
package app.ui

import app.channel3.Channel
import app.ui.components.WingedPlayButtonData
import app.ui4.ButtonContentFunction
import i0.p_2
import kotlin.Unit

class HeroSectionLambda(
    @JvmField val isDark: Boolean,
    @JvmField val heroContent: Channel,
    @JvmField val heroState: WingedPlayButtonData,
) : ButtonContentFunction {
    override fun invoke(scope: Any?, composer: Any?, flags: Any?): Any {
        val s = scope as G.s_2
        val p = composer as p_2
        val intValue = flags as Int
        // The second argument is false only when bit 4 is set and bit 0 is clear. Flags 16 gives
        // 16 and 17 = 16, so false; flags 17 or 0 give true.
        if (p.N(intValue and 1, (intValue and 17) != 16)) {
            val a1 = isDark
            val b = heroContent
            val c = heroState
            if (a1) {
                p.V(-1838049247)
                ChannelComponents.DarkHeroContent(b, c, p, 0)
                p.p(false)
            } else {
                p.V(-1837963873)
                ChannelComponents.LightHeroContent(b, c, p, 0)
                p.p(false)
            }
        } else {
            p.Q()
        }
        return Unit
    }
}
