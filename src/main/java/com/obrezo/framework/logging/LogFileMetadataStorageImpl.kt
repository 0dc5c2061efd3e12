package com.obrezo.framework.logging

import com.obrezo.framework.shared.dto.LogFileMetadataDto
import com.squareup.moshi.JsonClass

/**
 * Holds only the nested Wrap type that groups log file metadata for JSON.
 */
internal class LogFileMetadataStorageImpl {
    /**
     * Wraps a list of log file metadata so it can be serialized as a JSON object.
     */
    @JsonClass(generateAdapter = true)
    internal data class Wrap(val files: List<LogFileMetadataDto>)
}
