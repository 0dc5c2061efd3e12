package app.curators

import app.api2.ObreZoApi
import app.logfile.TaggedLogger
import kotlinx.coroutines.CoroutineDispatcher

class CuratorRepositoryImpl(
    val apiService: ObreZoApi,
    val dispatcher: CoroutineDispatcher,
) {

    /**
     * Both curator loaders log through this, so their entries carry this class's tag.
     */
    internal val logger = TaggedLogger("CuratorRepositoryImpl")

}
