/*
 * Keeps channel filters in a remote source and a local source, and compares or copies between
 * them. syncFilters turns each local filter into a shallow copy that carries channel ids instead
 * of channel objects, then checks it for equality against the remote result. uploadFilters saves a
 * successful remote result locally before returning it.
 */
package app.data.filters

import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import datasource.LocalChannelFiltersDataSource
import datasource.RemoteChannelFiltersDataSource
import app.channel3.ChannelFilter
import app.channel3.ChannelFilterShallow

class ChannelFiltersRepository(
  private val remoteChannelFiltersDataSource: RemoteChannelFiltersDataSource,
  private val localChannelFiltersDataSource: LocalChannelFiltersDataSource
) {
  // Tells whether the locally stored filters match the remote ones
  suspend fun syncFilters(): Result<Boolean> {
    val localFiltersList = localChannelFiltersDataSource.loadLocalChannelFilters()
    // With nothing stored locally, the answer is false and the remote source is never queried.
    if (localFiltersList.isEmpty()) {
      return Success(false)
    }
    return when (val result = remoteChannelFiltersDataSource.fetchFilters()) {
      is Success -> {
        val filters = localFiltersList.map { filter ->
          ChannelFilterShallow(
            filter.id,
            filter.display,
            filter.meta,
            filter.genre,
            filter.name,
            filter.key,
            filter.channels.map { it.id },
            filter.images
          )
        }
        // The comparison is plain equality with the mapped list, so any field difference,
        // including channel ids, counts as a mismatch.
        Success(result.value == filters)
      }

      is Failure -> Failure(result.throwable)
    }
  }

  suspend fun loadLocalFilters(): Success<List<ChannelFilter>> {
    return Success(localChannelFiltersDataSource.loadLocalChannelFilters())
  }

  suspend fun loadLocalFilter(id: String): Success<ChannelFilter?> {
    return Success(localChannelFiltersDataSource.loadLocalFilter(id))
  }

  suspend fun uploadFilters(): Result<List<ChannelFilter>> {
    val result = remoteChannelFiltersDataSource.uploadFilters()
    if (result is Success) {
      // Only a success is saved locally. A failure leaves local data unchanged and is returned as
      // is.
      localChannelFiltersDataSource.saveChannelFilters(result.value)
    }
    return result
  }
}
