package primer

import androidx.lifecycle.ViewModel
import app.logfile.TaggedLogger
import permissions.NotificationRequestChecker
import push.permission.PushPermissionManager
import requests.NotificationRequestRecorder
import usecases.UseCaseHolder

/**
 * The notification permission primer: "OK" asks the system for the push permission, "Not now"
 * puts the question off, "No" stops it for good. Each answer is recorded.
 */
class NotificationPermissionPrimerViewModel : ViewModel() {
    private val logger = TaggedLogger("NotificationPermissionPrimerViewModel")
    lateinit var dataSourceAdapter: NotificationRequestChecker
    lateinit var rememberedItemsDataSourceHolder: NotificationRequestRecorder
    lateinit var pushSettings: UseCaseHolder

    fun onNoClicked() {
        logger.info("primer: no")
        rememberedItemsDataSourceHolder.record(declined = true)
    }

    fun onNotNowClicked() {
        logger.info("primer: not now")
        rememberedItemsDataSourceHolder.record(declined = false)
    }

    fun onPositiveOkClicked() {
        logger.info("primer: ok, requesting push permission")
        rememberedItemsDataSourceHolder.record(declined = false)
        (pushSettings.target as PushPermissionManager).requestPermission()
    }
}
