/*
 * Hands out database connections from a lazily built delegate that is cast to FrameworkDatabase.
 * Only writableDatabase forces the delegate into existence, calling openConnection(true) on it.
 * setWriteAheadLoggingEnabled and close reach the delegate only if it already exists, so neither
 * call ever builds it.
 */
package app.db

import android.content.Context
import app.core2.StreamFormat
import app.sqlite.MediaSource
import app.sqlite.SqlDatabase
import app.textfield.DispatchingFunction0

class FrameworkSQLiteOpenHelper
    constructor(
        @JvmField val context: Context,
        override val databaseName: String?,
        @JvmField val callback: StreamFormat,
        @JvmField val noBackup: Boolean,
        @JvmField val writeAheadLoggingEnabled: Boolean
        ) : MediaSource {

    // Last value passed to setWriteAheadLoggingEnabled, also kept while the delegate is not created yet.
    @JvmField
    var walEnabled: Boolean = false

    @JvmField
    val lazyDelegate: Lazy<Any?>

    public override fun writableDatabase(): SqlDatabase {
        return (lazyDelegate.value as FrameworkDatabase).openConnection(true)
    }

override fun setWriteAheadLoggingEnabled(enabled: Boolean) {
        if (this.lazyDelegate.isInitialized()) {
            (lazyDelegate.value as FrameworkDatabase).setWriteAheadLoggingEnabled(enabled)
        }
        walEnabled = enabled
    }

    // Closing before any writableDatabase call does nothing, because the delegate was never
    // created.
    override fun close() {
        if (lazyDelegate.isInitialized()) {
            (lazyDelegate.value as FrameworkDatabase).close()
        }
    }

    init{
        this.lazyDelegate = lazy(DispatchingFunction0(this, 27))
    }


}
