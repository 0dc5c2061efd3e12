/*
 * Holds one process-wide CacheSingleton and the shared firstRequest flag that the BackgroundTask
 * preference jobs read and write.
 */
package app.cache

import android.content.Context
import com.clevertap.android.sdk.CleverTapInstanceConfig
import executors.ExecutorFactory

class CacheSingleton {
    companion object {
        @Volatile
        @JvmField
        var instance: CacheSingleton? = null

        @JvmField
        val lock = GoogleTransactionProcessorImpl()

        @JvmField
        var firstRequest: Boolean = true

        @JvmStatic
        fun buildCache(context: Context, config: CleverTapInstanceConfig) {
            // Double-checked locking on the volatile instance means only the first caller to pass
            // the inner check schedules the kind-0 task, even under concurrent calls.
            if (instance == null) {
                synchronized(lock) {
                    if (instance == null) {
                        ExecutorFactory.forConfig(config).newTask().execute(
                            "buildCache",
                            BackgroundTask(context, 0)
                        )
                        instance = CacheSingleton()
                    }
                }
            }
        }
    }
}
