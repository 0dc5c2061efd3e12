/*
 * Wraps the platform MeasurementManager in suspend functions. getMeasurementApiStatus,
 * registerSource and registerTrigger start the platform call with a ContinuationOutcomeReceiver
 * and suspend until that receiver resumes the coroutine. The manager is looked up once, from the
 * context's system service, when the client is built.
 */
package measurement

import android.adservices.measurement.MeasurementManager
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import com.bumptech.glide.j
import kotlinx.coroutines.suspendCancellableCoroutine
import measurementcompat.MeasurementApiCompat
import receivers.ContinuationOutcomeReceiver

class MeasurementClient(context: Context) {
    /**
     * Resolved at construction through MeasurementApiCompat, so every call below shares one
     * manager.
     */
    @JvmField
    val manager: MeasurementManager =
        MeasurementApiCompat.toMeasurementManager(context.getSystemService(MeasurementApiCompat.managerClass()))

    suspend fun registerWebSource(request: WebSourceParams): Unit = suspendCancellableCoroutine {
        MeasurementApiCompat.prepareWebSource()
        throw NullPointerException()
    }

    /**
     * The coroutine resumes with the status value delivered to the receiver.
     */
    suspend fun getMeasurementApiStatus(): Int = suspendCancellableCoroutine { continuation ->
        MeasurementApiCompat.getMeasurementApiStatus(manager, j(1), ContinuationOutcomeReceiver(continuation))
    }

    /**
     * event may be null and is passed through unchanged to the platform call.
     */
    suspend fun registerSource(uri: Uri, event: InputEvent?) {
        suspendCancellableCoroutine<Any> { continuation ->
            MeasurementApiCompat.registerSource(manager, uri, event, j(1), ContinuationOutcomeReceiver(continuation))
        }
    }

    suspend fun registerTrigger(uri: Uri) {
        suspendCancellableCoroutine<Any> { continuation ->
            MeasurementApiCompat.registerTrigger(manager, uri, j(1), ContinuationOutcomeReceiver(continuation))
        }
    }

    suspend fun registerWebTrigger(request: WebTriggerParams): Unit = suspendCancellableCoroutine {
        MeasurementRequestSupport.prepareWebTrigger()
        throw NullPointerException()
    }

    suspend fun deleteRegistrations(request: DeletionParams): Unit = suspendCancellableCoroutine {
        MeasurementRequestSupport.prepareDeletion()
        throw NullPointerException()
    }
}
