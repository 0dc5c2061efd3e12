/*
 * Hands out one ReentrantLock per file name, shared by FileLocks objects built for that name, plus
 * an optional MultiFactory for the same file.
 */
package app.filelock

import app.adapters.FindChannelByIdContinuation
import app.debug.MultiFactory
import java.util.LinkedHashMap
import java.util.concurrent.locks.ReentrantLock

/**
 * Общая блокировка на имя файла, при необходимости вместе с хранилищем для него.
 */
class FileLocks(
    filename: String,
    withStorage: Boolean,
) {
    /**
     * The lookup and insert run under the lockPool monitor, so two callers racing on a new name
     * get the same lock.
     */
    val lock: ReentrantLock = synchronized(lockPool) {
        locksByName.getOrPut(filename) { ReentrantLock() }
    }
    val storage: MultiFactory? = if (withStorage) MultiFactory(filename) else null

    companion object {
        val lockPool = FindChannelByIdContinuation<ReentrantLock?>(
            16,
        )
        val locksByName: LinkedHashMap<String, ReentrantLock> = LinkedHashMap<String, ReentrantLock>()
    }
}
