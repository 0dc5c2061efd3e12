package mapping

import app.playback5.ContentFormat
import app.playback5.ContentQuality
import app.playback5.QualitySetting
import com.obrezo.framework.networking.dataTransferObjects.QualitySettingDto

/** A quality from the server as the app keeps it. */
fun QualitySettingDto.toQualitySetting(): QualitySetting = QualitySetting(
    id = id,
    key = key,
    name = name,
    position = position,
    contentFormat = contentFormat.let { ContentFormat(it.id, it.extension, it.key, it.mimeType, it.name) },
    contentQuality = contentQuality.let { ContentQuality(it.id, it.key, it.kiloBitrate, it.name) },
    default = default,
)
