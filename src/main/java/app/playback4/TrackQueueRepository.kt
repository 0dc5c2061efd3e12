/*
 * Holds the ObreZoApi that fetchTrackQueueAction reads scheduled events from.
 */
package app.playback4

import app.api2.ObreZoApi

class TrackQueueRepository(val apiService: ObreZoApi)
