/*
 * Draws the content of a lazy list item or a button according to kind, with selected choosing what
 * appears. Kinds 0 and 1 add a SpacerBar only when selected. Any other kind shows an icon and a
 * spacer when selected, and always shows a label whose text and color come from resources. Every
 * branch first asks the composer whether it must run and otherwise skips. Each started group is
 * closed by one endGroup, whichever key opened it.
 */
package app.textactions

import androidx.compose.foundation.layout.c_2
import app.buttons.ButtonScope
import app.buttons.ButtonUtils
import app.lazylists.LazyItemScope
import app.icons.Icon
import app.functions.ButtonContentFunction
import app.main.ShapeHolder
import app.ui.components.ComponentsKt
import app.database.query.TextStyle
import app.material.TextBlock
import app.runtime.Composer
import app.fonts.ChannelRecord
import app.fonts.FontFamilyHolder
import app.painters.PainterResources
import app.strings.StringResources
import app.modifiers.ModifierCompanion
import java.util.Locale

class ButtonContent(@JvmField val selected: Boolean, @JvmField val kind: Int) : ButtonContentFunction {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = scope as LazyItemScope
                val composer = composer as Composer
                changed as Int
                // shouldRun gets bit 1 and whether bits 1 and 16 together differ from 16. For
                // example, changed = 16 makes the second test false, while changed = 0 or 17 makes
                // it true.
                if (composer.shouldRun(changed and 1, changed and 17 != 16)) {
                    // The selected and unselected states open groups with different keys, so the
                    // composer keeps the two layouts apart. The unselected group stays empty.
                    if (!this.selected) composer.startGroup(1836239980) else composer.startGroup(1842784111).also {
                        ComponentsKt.SpacerBar(0, composer)
                    }
                    composer.endGroup(false)
                } else composer.skip()
            }

            1 -> {
                val scope = scope as LazyItemScope
                val composer = composer as Composer
                changed as Int
                if (composer.shouldRun(changed and 1, changed and 17 != 16)) {
                    if (!this.selected) composer.startGroup(1931824765) else composer.startGroup(1944838720).also {
                        ComponentsKt.SpacerBar(0, composer)
                    }
                    composer.endGroup(false)
                } else composer.skip()
            }

            else -> {
                val scope = scope as ButtonScope
                val composer = composer as Composer
                changed as Int
                if (composer.shouldRun(changed and 1, changed and 17 != 16)) {
                    // The label below is drawn in both states, and only its string resource
                    // changes with selected. The icon and the 4-unit spacer appear only when
                    // selected.
                    val selected = selected
                    if (!selected) composer.startGroup(2025103378) else composer.startGroup(2026923884).also {
                        Icon.show(
                            PainterResources.painterResource(2131231682, composer, 0),
                            null,
                            null,
                            null,
                            null,
                            0.0f,
                            null,
                            composer,
                            48,
                            124
                        )
                        ButtonUtils.spacer(composer, c_2.k(ModifierCompanion.INSTANCE, 4))
                    }
                    composer.endGroup(false)
                    // uppercase(Locale.ROOT) keeps the label's casing independent of the device
                    // language. The style is a copy of the local TextStyle given a resource color,
                    // ChannelRecord.preset and the font family from ShapeHolder.
                    TextBlock.render(
                        StringResources.stringResource(
                            if (selected) 2132017526 else 2132017520,
                            composer
                        ).uppercase(Locale.ROOT),
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        TextStyle.copyOf(
                            composer.consume(TextBlock.localStyle) as TextStyle,
                            0L,
                            ComponentsKt.colorResource(
                                2131165403,
                                composer
                            ),
                            ChannelRecord.preset,
                            (ShapeHolder.INSTANCE.family as FontFamilyHolder),
                            0L,
                            0L,
                            null,
                            null,
                            16777177
                        ),
                        composer,
                        0,
                        0,
                        65534
                    )
                } else composer.skip()
            }
        }
        // Each kind draws through the composer as a side effect, so the function always returns
        // Unit.
        return Unit
    }
}
