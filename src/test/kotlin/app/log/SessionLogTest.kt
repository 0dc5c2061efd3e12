/*
 * Runs eight threads that each log 500 lines under one tag. It then flushes the app's file logger
 * and reads its gzip file, again and again, until all 4000 lines appear or 30 seconds pass. Each
 * line must match the full timestamped format, the set of suffixes must be complete and the count
 * exact, so lost, merged and duplicated lines each fail a check.
 */
package app.log

import app.logfile.AppLog
import com.obrezo.app.ObreZoApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File
import java.util.zip.GZIPInputStream
import kotlin.concurrent.thread

/** The session log file that the app's logger writes: lines logged from several threads at once. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ObreZoApplication::class)
class SessionLogTest {
    private val app get() = RuntimeEnvironment.getApplication() as ObreZoApplication

    @Test
    fun linesLoggedFromSeveralThreadsAllReachTheFileWhole() {
        val logger = app.appComponent.fileLoggerProvider.get()
        // The path is computed before logging starts, so every read goes to that one file.
        val file = File(logger.manager.logDirectory, logger.filenameProvider.filename())
        (0 until 8).map { t -> thread { repeat(500) { AppLog.i("Many", "line $t-$it") } } }.forEach { it.join() }
        // Each call flushes, then keeps only the lines with the tag; a file not yet created gives
        // an empty list, so the loop keeps waiting.
        fun ours() = runBlocking { logger.flush() }.let {
            if (file.isFile) GZIPInputStream(file.inputStream()).bufferedReader().readLines().filter { "Many" in it } else emptyList()
        }
        // Flushes launched while logging may still be writing: wait for them by time.
        val deadline = System.currentTimeMillis() + 30_000
        var lines = ours()
        while (lines.size < 4000 && System.currentTimeMillis() < deadline) { Thread.sleep(200); lines = ours() }
        val whole = Regex("""\d{4}-\d\d-\d\d \d\d:\d\d:\d\d\.\d{3} I/Many: line (\d-\d+)""")
        lines.forEach { assertTrue("garbled: $it", whole.matches(it)) }
        // Thread 3's tenth line carries suffix 3-9; the set must hold all 4000 such pairs.
        assertEquals((0 until 8).flatMap { t -> (0 until 500).map { "$t-$it" } }.toSet(), lines.map { whole.matchEntire(it)!!.groupValues[1] }.toSet())
        // The set check hides duplicates, so the count is checked as well.
        assertEquals(4000, lines.size)
    }
}
