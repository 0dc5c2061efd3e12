/*
 * Navigation arguments for the quality selector screen, carrying one required networkType string.
 */
package app.dispatch2

import android.os.Bundle
import androidx.navigation.NavArgs

data class QualitySettingsSelectorArgs(val networkType: String) : NavArgs {

    /**
     * Reports the name QualitySettingsSelectorFragmentArgs rather than this class's own name.
     */
    override fun toString(): String = "QualitySettingsSelectorFragmentArgs(networkType=$networkType)"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): QualitySettingsSelectorArgs {
            bundle.classLoader = QualitySettingsSelectorArgs::class.java.classLoader
            // A missing key and a key holding null are rejected separately, each with its own
            // IllegalArgumentException message.
            if (!bundle.containsKey("networkType")) {
                throw IllegalArgumentException("Required argument \"networkType\" is missing and does not have an android:defaultValue")
            }
            val networkType = bundle.getString("networkType") ?: throw IllegalArgumentException("Argument \"networkType\" is marked as non-null but was passed a null value.")
            return QualitySettingsSelectorArgs(networkType)
        }
    }
}
