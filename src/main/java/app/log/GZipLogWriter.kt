/*
 * Appends each text to the file as a new gzip member and then keeps the file near maxSize in two
 * steps. The first step decompresses the whole file and recompresses it as a single stream. If the
 * file is still too large, the second step drops uncompressed bytes from the front and writes a
 * "(truncated)" marker before the rest. Both steps write a sibling "tmp-" file, then delete the
 * original and rename the temp file into its place. All file work runs on ioDispatcher, and a
 * failed append returns before either step runs.
 */
package app.log

import android.util.Log
import app.adapters.skipBytes
import app.core2.EventHelpers
import app.logfile.TaggedLogger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import java.util.zip.ZipException
import kotlin.math.ceil

/**
 * Appends text to a GZIP-compressed log file. Once the file grows past [maxSize] it is
 * recompressed, and if it is still too large its oldest content is trimmed.
 */
internal class GZipLogWriter(
    private val file: File,
    private val maxSize: Long,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ActionTask {
    override val name: String = file.name
    private val logger = TaggedLogger("GZipWriter")

    override suspend fun write(text: String) {
        withContext(ioDispatcher) {
            var fileStream: FileOutputStream? = null
            var outputStream: OutputStream? = null
            var written = false

            try {
                // Append mode plus a fresh GZIPOutputStream adds another gzip member after the
                // existing ones, and GZIPInputStream reads concatenated members back as one
                // continuous stream.
                val fos = FileOutputStream(file, true)
                fileStream = fos
                val gzipStream = GZIPOutputStream(fos)
                outputStream = gzipStream
                gzipStream.write(text.toByteArray(Charsets.UTF_8))

                // Closing the gzip stream writes the member trailer and also closes fos, so the
                // later fos.close() has nothing left to do.
                gzipStream.close()
                // already closed, so it is not closed again on failure below
                outputStream = null
                fos.close()
                written = true

            } catch (e: IOException) {
                Log.e("GZipWriter", "Failed to write log file ${file.name}", e)
            } catch (e: SecurityException) {
                Log.e("GZipWriter", "Failed to write log file ${file.name}", e)
            } finally {
                // Only streams still open after a failed write are closed here, and any exception
                // from closing is swallowed.
                if (!written) {
                    outputStream?.let { stream ->
                        try {
                            EventHelpers.closeStream(stream)
                        } catch (e: Throwable) {
                            // ignored
                        }
                    }
                    fileStream?.let { stream ->
                        try {
                            EventHelpers.closeStream(stream)
                        } catch (e: Throwable) {
                            // ignored
                        }
                    }
                }
            }

            // Nothing more to do when the write failed
            if (!written) return@withContext

            // Many small appended members compress poorly, so rewriting everything as a single
            // gzip stream may bring the file back under maxSize without losing text.
            if (file.length() > maxSize) {
                withContext(ioDispatcher) {

                    var error = false
                    val inputStream = FileInputStream(file)
                    // The temp file sits in the same directory as the log, so the rename at the
                    // end moves it within the same folder.
                    val outputFile = File(file.parent, "tmp-${file.name}")
                    val fos = FileOutputStream(outputFile)
                    val outputStream = GZIPOutputStream(fos)
                    try {
                        val gzipInput = GZIPInputStream(inputStream)
                        gzipInput.copyTo(outputStream)
                        gzipInput.close()
                    } catch (e: ZipException) {
                        logger.error("recompressFile: failed to read input as gzip, file must be corrupt.", e)
                        // The existing content can't be read; write a marker in its place.
                        val text = "(Log file we attempted to recompress was corrupted)\n\n".toByteArray(Charsets.UTF_8)
                        outputStream.write(text)
                    } catch (e: Exception) {
                        logger.error("Failed to write recompressed log to file ${file.name}", e)
                        // Only non-zip failures block the replacement; a corrupt file is still
                        // replaced, holding just the marker, and its old content is lost.
                        error = true
                    } finally {
                        inputStream.close()
                        outputStream.close()
                        fos.close()
                    }

                    if (!error) {
                        file.delete()
                        outputFile.renameTo(file)
                        logger.debug("Recompressed log file ${file.name}")
                    }
                }
            }
            // This step is reached when recompression failed or left the file still over maxSize.
            if (file.length() > maxSize) {
                withContext(ioDispatcher) {
                    val sourceFileSize = file.length()

                    val archiveFileSize = withContext(ioDispatcher) {
                        // The uncompressed size is found by reading the whole stream to the end;
                        // any failure yields -1.
                        val inputStream = FileInputStream(file)
                        val decompressedStream = GZIPInputStream(inputStream)
                        try {
                            var totalSize = 0L
                            val buffer = ByteArray(32768)
                            var bytesRead: Int

                            while (decompressedStream.read(buffer).also { bytesRead = it } != -1) {
                                totalSize += bytesRead
                            }

                            totalSize
                        } catch (e: Throwable) {
                            -1L
                        } finally {
                            decompressedStream.close()
                            inputStream.close()
                        }
                    }
                    // This is the number of uncompressed bytes per compressed byte. Example: a
                    // 2,000,000-byte file with maxSize 1,000,000 that decompresses to 10,000,000
                    // gives a ratio of 5, so skipBytes = ceil(1,150,000 × 5) = 5,750,000.
                    val averageChangePercent = archiveFileSize.toFloat() / sourceFileSize
                    // Skip enough uncompressed bytes to bring the file down to about 85% of maxSize.
                    val skipBytes = ceil((sourceFileSize - maxSize * 0.85) * averageChangePercent).toInt()

                    val inputStream = FileInputStream(file)
                    val outputFile = File(file.parent, "tmp-${file.name}")
                    val fos = FileOutputStream(outputFile)
                    val gzipInput = GZIPInputStream(inputStream)
                    val out = GZIPOutputStream(fos)


                    try {
                        // The skip runs on the decompressed stream, so it counts text bytes, not
                        // file bytes, before the marker and the remaining text go into a fresh
                        // single-member file.
                        gzipInput.skipBytes(skipBytes)
                        out.write("(truncated)\n\n".toByteArray(Charsets.UTF_8))
                        gzipInput.copyTo(out)
                    } catch (e: Throwable) {
                        logger.error("Failed to trim log file ${file.name}", e)
                        // Returning here skips the delete and rename below, so the original file
                        // stays in place.
                        return@withContext
                    } finally {
                        out.close()
                        fos.close()
                        gzipInput.close()
                    }

                    file.delete()
                    outputFile.renameTo(file)
                    logger.debug("Trimmed log file ${file.name}")
                }
            }
        }
    }

}
