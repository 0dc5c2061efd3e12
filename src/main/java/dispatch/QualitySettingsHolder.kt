/*
 * Wraps a network quality repository so it can be passed around as one dependency.
 */
package dispatch

import app.playback5.NetworkQualityRepository

internal class QualitySettingsHolder(
    val qualitySettingsManager: NetworkQualityRepository,
)
