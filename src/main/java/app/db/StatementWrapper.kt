/*
 * Adds executeUpdateDelete to the binding wrapper; it runs the statement and returns the number of
 * rows that the statement changed.
 */
package app.db

import android.database.sqlite.SQLiteStatement

class StatementWrapper constructor(
    statement: SQLiteStatement) : ProgramWrapper(statement) {
    @JvmField
    val statement: SQLiteStatement

    fun executeUpdateDelete(): Int {
	return statement.executeUpdateDelete()
    }

    init {
        this.statement = statement
    }
}
