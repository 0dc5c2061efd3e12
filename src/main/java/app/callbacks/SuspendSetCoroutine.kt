/*
 * Emits the given exit interaction to its source from a suspend function.
 */
package app.callbacks

import app.interaction.ExitInteraction
import app.interaction.InteractionEmitter

suspend fun suspendSetCoroutine(interactionSource: InteractionEmitter, interaction: ExitInteraction) {
    interactionSource.emit(interaction)
}
