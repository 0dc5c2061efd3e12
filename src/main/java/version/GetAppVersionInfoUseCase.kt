package version

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat

/** The app's version as the settings screen and the support page show it. */
class GetAppVersionInfoUseCase(private val context: Context) {
    /** The version name, with the build number in brackets when [withBuildNumber]. */
    fun getAppVersion(withBuildNumber: Boolean): String {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        val name = info.versionName ?: ""
        return if (withBuildNumber) "$name (${PackageInfoCompat.getLongVersionCode(info)})" else name
    }
}
