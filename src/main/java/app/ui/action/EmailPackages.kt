/*
 * Flags a package name as an email app when it contains any listed substring.
 */
package app.ui.action

object EmailPackages
{
    @JvmField
    val emailPackageNames = listOf("mail", "android.gm", "android.apps.inbox")

    @JvmStatic
    fun isEmailPackage(packageName: String): Boolean
    {
        return emailPackageNames.any { it in packageName }
    }
}
