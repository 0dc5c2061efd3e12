/*
 * Forwards DrawBehindFunction calls to the owner's resolveState with the first two arguments and
 * drops the Unit argument.
 */
package player

import app.functions.DrawBehindFunction
import app.skip.SkipRuleset

class CombinedUpdateCollector(
    private val owner: ExternalMediaStateManager,
) : DrawBehindFunction {
    override suspend fun invoke(trackState: FindChannelFilterContinuation, trackItem: SkipRuleset, unit: Unit) =
        owner.resolveState(trackState, trackItem)
}
