/*
 * Looks up a member's feature flags and checks a single feature against them. Flags come from
 * local storage first, and otherwise from the member's featureEvents, which are then stored
 * locally. checkFeatureAccess returns Success at once when the feature's flag is set. Otherwise it
 * stores the flag as set and runs remoteFeatureAccessCheck on the remote source's dispatcher.
 */
package app.stream

import app.auth3.LocalFeatureSource
import app.auth3.RemoteFeatureSource
import app.member.FeatureOption
import app.member.Member
import app.model.state.Result
import app.model.state.Success
import app.network.FeatureAccess
import kotlinx.coroutines.withContext

internal class FeatureAccessRepository(
    private val localSource: LocalFeatureSource,
    private val remoteSource: RemoteFeatureSource
) {

    suspend fun getFeatureFlags(user: Member): FeatureAccess? {

        localSource.getFeatureAccess(user.id)?.let {
            return it
        }

        // When featureEvents is null, null is returned and nothing is saved.
        return (user.featureEvents ?: return null).also {
            localSource.saveFeatureAccess(user.id, it)
        }
    }

    suspend fun checkFeatureAccess(
        user: Member, feature: FeatureOption
    ): Result<Unit> {

        // With no flags found, every constructor argument is false, so the check goes on to the
        // remote step.
        val access =
            getFeatureFlags(user) ?: FeatureAccess(false, false, false)

        val eventWasSeen = when (feature) {
            FeatureOption.FIRST_EVENT -> access.FIRST_EVENT
            FeatureOption.MUSIC_PLAYER -> access.MUSIC_PLAYER
        }

        if (eventWasSeen)
            return Success(Unit)

        localSource.saveFeatureAccess(
            user.id,
            when (feature) {
                FeatureOption.MUSIC_PLAYER -> access.copy(MUSIC_PLAYER = true)
                FeatureOption.FIRST_EVENT -> access.copy(FIRST_EVENT = true)
            }
        )

        return withContext(remoteSource.dispatcher) {
            remoteFeatureAccessCheck(remoteSource, feature)
        }
    }
}
