/*
 * Adapts several two-argument bodies to one Function2 and picks the body by arity. Arities 0, 1, 2
 * and 4 take a RuntimeComposer and an integer change mask and return Unit. Arity 3 uses target as
 * the composer and adds one modifier part to a chain. Any other arity forwards an index and slot
 * to a ContentEmitter. Each branch casts its arguments, so an arity paired with the wrong
 * arguments throws ClassCastException.
 */
package app.lambdas2

import androidx.compose.ui.platform.ComposeView
import app.emitters.ContentEmitter
import app.modifiers.BaseModifier
import app.modifiers.ComposedModifierFactory
import app.modifiers.ModifierChain
import app.modifiers.ModifierPart
import app.modifiers.ProvidedValueHolder
import app.runtime.ComposableLambdas
import app.runtime.RuntimeComposer
import app.slots.ComposableSlot
import app.views.ViewContentBinder

/**
 * Two-argument lambda shared by several call sites; [arity] selects which body runs.
 */
class ComposeContentLambda(
    val target: Any?,
    val arity: Int
): Function2<Any?, Any?, Any?> {

    constructor(target: ComposableContent, ignored: Int ,arity: Int) :
            this(target, arity)

    @Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
    override fun invoke (p1: Any?, p2: Any?): Any? {
        return when (arity){
            0 -> {

                val composer = p1 as RuntimeComposer
                val changed = (p2 as Number).toInt()

                // The low bit of changed and whether its two low bits differ from 2 decide whether
                // the body runs: changed = 3 gives shouldRun(1, true), changed = 2 gives
                // shouldRun(0, false), and a false answer skips to the end of the group.
                if (composer.shouldRun(changed and 1, (changed and 3) != 2)) {
                    (target as ComposableContent).a(0, composer)
                } else {
                    composer.skipToEnd()
                }
                Unit
            }
            1 -> {
                val composer = p1 as RuntimeComposer
                val changed = (p2 as Number).toInt()
                (target as ComposeView).a(ComposableLambdas.updateFlags(1), composer)
                Unit
            }
            2 -> {
                val composer = p1 as RuntimeComposer
                val changed = (p2 as Number).toInt()

                // Skips only when the two low bits equal 2 and the composer reports skipping;
                // changed = 6 gives 6 and 3 = 2 and may skip, while changed = 3 always invokes
                // target with mask 0.
                if ((changed and 3) == 2 && composer.isSkipping()) {
                    composer.skipToEnd()
                } else {
                    (target as Function2<RuntimeComposer?, Int, Any?>).invoke(composer, 0)
                }
                Unit
            }
            3 -> {
                val modifier = p1 as ModifierChain
                val incoming = p2 as ModifierPart
                val composer = target as RuntimeComposer

                // A deferred part is first built by its factory, then expanded against the composer.
                val resolved = if (incoming is ProvidedValueHolder) {
                    // The factory is called with the base modifier, the composer and 0, and its
                    // result must be a ModifierChain to be expanded.
                    val factory = incoming.factory as (Any?, Any?, Any?) -> Any?
                    ComposedModifierFactory.expand(
                        composer,
                        factory(BaseModifier.instance, composer, 0) as ModifierChain,
                    )
                } else {
                    incoming
                }
                // Unlike the other branches, this one returns the result of append instead of
                // Unit.
                modifier.append(resolved)
            }
            4 -> {
                val composer = p1 as RuntimeComposer
                val changed = (p2 as Number).toInt()
                (target as ViewContentBinder).a(ComposableLambdas.updateFlags(1), composer)
                Unit
            }
            else -> {
                val index = (p1 as Number).toInt()
                val composable = p2 as ComposableSlot
                (target as ContentEmitter).emit(index, composable)
                Unit
            }

        }
    }
}
