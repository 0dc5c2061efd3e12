/*
 * Holds one TrackQueueRepository and exposes it unchanged as dataSource.
 */
package app.data.playback

import app.playback4.TrackQueueRepository

class DataSourceHolder(dataSource: TrackQueueRepository) {

    val dataSource = dataSource
}
