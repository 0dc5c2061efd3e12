/*
 * Implements CuratorRepository by building a new loader for each call, and each loader reads
 * apiService and logger back from this instance, so the loaders share this repository's API
 * service and logger.
 */
package app.curators

import app.api2.ObreZoApi
import app.logfile.TaggedLogger
import app.model.state.Result
import app.playlists3.Curator
import app.playlists3.Playlist
import curators.CuratorRepository
import kotlinx.coroutines.CoroutineDispatcher

class CuratorRepositoryImpl(
    val apiService: ObreZoApi,
    override val dispatcher: CoroutineDispatcher,
) : CuratorRepository {

    internal val logger = TaggedLogger("CuratorRepositoryImpl")

    override suspend fun getCurator(slug: String): Result<Curator?> = CuratorLoader(this, slug).load()

    override suspend fun getCuratorPlaylists(slug: String, page: Int): Result<List<Playlist>> =
        CuratorPlaylistsLoader(this, slug, page).load()

}
