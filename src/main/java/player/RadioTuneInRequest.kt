/*
 * Tune-in request that names a channel key together with its browse filter context.
 */
package player

import app.browse.BrowseFilter

data class RadioTuneInRequest(
    val channelKey: String,
    val listContext: BrowseFilter
) : TuneInRequest()
