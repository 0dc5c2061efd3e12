package com.obrezo.framework.storage.performanceEvents

/**
 * One stored performance event, a row of the PerformanceEventEntity table. [id] is given by the
 * database on insert (0 lets it choose).
 */
data class PerformanceEventEntity(
    val appVersion: String,
    val audioToken: String,
    val trackId: Long,
    val channelId: Long?,
    val playlistId: Long?,
    val contentPurpose: String,
    val action: String,
    val eventTimestampMs: Long,
    val destinationTimestampMs: Long?,
    val recordedAt: Long,
) {
    var id: Long = 0
}
