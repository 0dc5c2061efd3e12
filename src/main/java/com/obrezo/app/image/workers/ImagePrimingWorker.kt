/*
 * Runs one image-batch priming job in the background. The input data names a ProfileType, a
 * ContentType and an ImageQuality, which are parsed while the worker is constructed. doWork passes
 * them to a PrimeImageBatchUseCase built from three application-component providers. The use
 * case's Success or Failure becomes a WorkManager success, failure or retry.
 */
package com.obrezo.app.image.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.obrezo.app.ObreZoApplication
import com.obrezo.usecases.image.NoCorrespondingDataException
import app.cache2.CacheableImageBatchId
import app.cache2.ContentType
import app.cache2.ImageQuality
import app.cache2.ProfileType
import app.model.state.Failure
import app.model.state.Success
import priming.PrimeImageBatchUseCase

class ImagePrimingWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    /**
     * A missing key and a string matching no enum constant both throw IllegalArgumentException,
     * from requireNotNull or from valueOf, so a bad request fails during construction, before
     * doWork runs.
     */
    val primingType: ProfileType = requireNotNull(
        params.inputData.getString(PRIMING_TYPE_PARAM)
            ?.let { ProfileType.valueOf(it) },
    ) { "PRIMING_TYPE_PARAM is required" }

    val imageRequest: CacheableImageBatchId = run {
        val imageType = requireNotNull(
            params.inputData.getString(IMAGE_TYPE_PARAM)
                ?.let { ContentType.valueOf(it) },
        ) { "IMAGE_TYPE_PARAM is required" }

        val imageKey = requireNotNull(
            params.inputData.getString(IMAGE_KEY_PARAM)
                ?.let { ImageQuality.valueOf(it) },
        ) { "IMAGE_KEY_PARAM is required" }

        CacheableImageBatchId(imageType, imageKey)
    }

    val primeImageBatchUseCase: PrimeImageBatchUseCase

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so primingType and
     * imageRequest are already parsed when this block runs.
     */
    init {
        // This cast throws unless the application object is an ObreZoApplication.
        val appComponent = (appContext as ObreZoApplication).appComponent
        primeImageBatchUseCase = PrimeImageBatchUseCase(
            appComponent.genreProvider.get(),
            appComponent.tokenProvider.get(),
            appComponent.moodProvider.get(),
        )
    }

    override suspend fun doWork(): Result = when (val result = primeImageBatchUseCase(primingType, imageRequest)) {
        is Success -> Result.success()
        is Failure -> if (result.throwable is NoCorrespondingDataException) {
            // No data exists for the requested priming type and image key: fail without retrying.
            Result.failure()
        } else {
            // Any other error: retry the worker.
            Result.retry()
        }
    }

    companion object {
        /**
         * Whoever builds the worker's inputData must use these same keys, stored as enum constant
         * names; each key's value is its own name.
         */
        const val PRIMING_TYPE_PARAM = "PRIMING_TYPE_PARAM"
        const val IMAGE_TYPE_PARAM = "IMAGE_TYPE_PARAM"
        const val IMAGE_KEY_PARAM = "IMAGE_KEY_PARAM"
    }
}
