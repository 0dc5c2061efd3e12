package push.permission

import com.clevertap.android.sdk.PushPermissionResponseListener

/** Hears the push SDK's answer to the permission prompt that [manager] started, and logs it. */
class PushPermissionListener(private val manager: PushPermissionManager) : PushPermissionResponseListener {

    override fun onPushPermissionResponse(accepted: Boolean) {
        manager.logger.info("push permission " + if (accepted) "granted" else "refused")
    }
}
