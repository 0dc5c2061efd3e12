/*
 * Routes each log line: the helpers pick a LogLevel, emit maps it to the matching logcat priority
 * and prints it, then calls each listener in turn on the caller's thread.
 */
package app.logfile

import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList

enum class LogLevel { VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT }

/**
 * The app's log: every line goes to logcat and to each listener (the session log file listens).
 */
object AppLog {

    fun interface Listener {
        fun log(level: LogLevel, tag: String, message: String)
    }

    /**
     * Copy-on-write, so listeners can be added or removed while a line is being delivered without
     * disturbing that loop.
     */
    val listeners = CopyOnWriteArrayList<Listener>()

    private fun emit(level: LogLevel, tag: String, message: String) {
        Log.println(
            when (level) {
                LogLevel.VERBOSE -> Log.VERBOSE
                LogLevel.DEBUG -> Log.DEBUG
                LogLevel.INFO -> Log.INFO
                LogLevel.WARN -> Log.WARN
                LogLevel.ERROR -> Log.ERROR
                LogLevel.ASSERT -> Log.ASSERT
            },
            tag,
            message,
        )
        // A listener that throws stops delivery to those after it, and the exception reaches the
        // caller.
        listeners.forEach { it.log(level, tag, message) }
    }

    fun d(tag: String, message: String) = emit(LogLevel.DEBUG, tag, message)

    fun i(tag: String, message: String) = emit(LogLevel.INFO, tag, message)

    fun w(tag: String, message: String) = emit(LogLevel.WARN, tag, message)

    /**
     * A throwable's stack trace is appended on a new line.
     */
    fun e(tag: String, message: String, throwable: Throwable?) =
        emit(LogLevel.ERROR, tag, if (throwable == null) message else message + "\n" + Log.getStackTraceString(throwable))

    fun wtf(tag: String, message: String) = emit(LogLevel.ASSERT, tag, message)

    fun log(tag: String, message: String) = emit(LogLevel.INFO, tag, message)
}
