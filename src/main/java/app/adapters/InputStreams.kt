package app.adapters

import java.io.InputStream

/** Reads past [count] bytes (fewer only at the end of the stream). */
fun InputStream.skipBytes(count: Int) {
    var left = count.toLong()
    while (left > 0) {
        val skipped = skip(left)
        if (skipped > 0) left -= skipped else if (read() == -1) return else left--
    }
}
