/*
 * Deletes one named file from the manager's log directory after logging the attempt, and does
 * nothing when the file is absent.
 */
package app.log

import java.io.File

class DeleteLogFileJob(
    private val manager: LogManager,
    private val fileName: String
) {

    fun run() {
        manager.logger.debug("Deleting old log file $fileName")

        val outputFile = File(manager.logDirectory, fileName)

        if (outputFile.exists()) {
            outputFile.delete()
        }
    }

}
