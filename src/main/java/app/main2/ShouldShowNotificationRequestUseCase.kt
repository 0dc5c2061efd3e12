package app.main2

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import app.bootstrap.AuthContext
import permissions.NotificationRequestChecker

/**
 * Whether to ask for the notification permission: only while it is not granted (Android 13 and
 * later) and the member's earlier answers allow asking again.
 */
class ShouldShowNotificationRequestUseCase(private val context: Context, private val checker: NotificationRequestChecker) {
    operator fun invoke(auth: AuthContext): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED &&
            checker.shouldShow()
}
