/*
 * Adapts an Android SQLiteProgram to the SqlProgram interface, with every bind method and close
 * forwarding its arguments unchanged to the wrapped program. The overrides are final, so
 * subclasses can add operations but cannot change how binding works.
 */
package app.db

import android.database.sqlite.SQLiteProgram
import app.sqlite.SqlProgram

open class ProgramWrapper
    constructor(delegate: SQLiteProgram) : SqlProgram {
    @JvmField
    public val delegate: SQLiteProgram

    init {
        this.delegate = delegate
    }

    // Indexes follow SQLiteProgram's 1-based parameter numbering.
    final override fun bindBlob(index: Int, value: ByteArray) {
        delegate.bindBlob(index, value)
    }

    final override fun bindDouble(index: Int, value: Double) {
        delegate.bindDouble(index, value)
    }

    final override fun bindLong(index: Int, value: Long) {
        delegate.bindLong(index, value)
    }

    final override fun bindNull(index: Int) {
        delegate.bindNull(index)
    }

    final override fun bindString(index: Int, value: String) {
        delegate.bindString(index, value)
    }

    final override fun close() {
        delegate.close()
    }
}
