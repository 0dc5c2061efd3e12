package app.log

/** A place the log's text goes to: one log file's writer, named after its file. */
interface ActionTask {
    val name: String

    suspend fun write(text: String)
}
