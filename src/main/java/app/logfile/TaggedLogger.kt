package app.logfile

class TaggedLogger(
    mainTag: String,
    subTag: String? = null,
    parentTag: String? = null,
) {
    private companion object {
        private val tagsByLogger = mutableMapOf<Pair<String?, String?>, String>()
    }
    /**
     * Parent "A" with subTag "B" gives "A->B", and without subTag "A->main". With no parent,
     * subTag is ignored.
     */
    private val tag = parentTag
        ?.let { "$parentTag->${subTag ?: mainTag}" } ?: mainTag

    fun d(message: String) {
        AppLog.d(tag, message)
    }

    fun i(message: String) {
        AppLog.i(tag, message)
    }

    fun e(message: String, throwable: Throwable) {
        AppLog.e(tag, message, throwable)
    }

    fun w(message: String) {
        AppLog.w(tag, message)
    }

    /**
     * Sends VERBOSE straight to every AppLog listener instead of going through an AppLog level
     * call.
     */
    fun v(message: String) {
        AppLog.listeners.forEach { logger ->
            logger.log(LogLevel.VERBOSE, tag, message)
        }
    }

    fun wtf(message: String) {
        AppLog.wtf(tag, message)
    }

    fun debug(message: String) = d(message)

    fun info(message: String) = i(message)

    fun warn(message: String, throwable: Throwable? = null) =
        if (throwable == null) w(message) else AppLog.w(tag, message + "\n" + android.util.Log.getStackTraceString(throwable))

    fun error(message: String, throwable: Throwable? = null) = AppLog.e(tag, message, throwable)

    fun fatal(message: String) = wtf(message)

    fun verbose(message: String) = v(message)
}
