/*
 * Emits the given enter interaction to its source from a suspend function.
 */
package app.callbacks

import app.interaction.EnterInteraction
import app.interaction.InteractionEmitter

suspend fun suspendActionCoroutine(interactionSource: InteractionEmitter, interaction: EnterInteraction) {
    interactionSource.emit(interaction)
}
