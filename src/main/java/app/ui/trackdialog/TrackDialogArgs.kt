/*
 * Holds the single required TrackDialogDataParcelable passed to the track dialog. toBundle stores
 * it under the key "trackDialogData", and fromBundle reads it back from the same key, rejecting a
 * bundle that lacks it or holds null. Equality, hashing and toString depend on that one value
 * alone.
 */
package app.ui.trackdialog

import androidx.navigation.NavArgs as i_2
import android.os.Bundle
import android.os.Parcelable
import app.outlined.ArgumentChecks
import com.obrezo.app.ui.track.TrackDialogDataParcelable
import java.io.Serializable

class TrackDialogArgs(
    val trackDialogData: TrackDialogDataParcelable
) : i_2 {
    fun toBundle(): Bundle {
        val bundle: Bundle = Bundle()
        // The check is done at run time on the class. Parcelable is tried first, so a type that is
        // both Parcelable and Serializable is always stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(TrackDialogDataParcelable::class.java)) {
            bundle.putParcelable("trackDialogData", (trackDialogData as Parcelable))
        } else if (Serializable::class.java.isAssignableFrom(TrackDialogDataParcelable::class.java)) {
            bundle.putSerializable("trackDialogData", (trackDialogData as Serializable))
        } else {
            // This is reached only if the data type is neither Parcelable nor Serializable. The
            // same check in fromBundle throws the same error.
            throw UnsupportedOperationException(
                "${TrackDialogDataParcelable::class.java.name} must implement Parcelable or " +
                        "Serializable or must be an Enum."
            )
        }
        return bundle
    }

    /**
     * Two args are equal exactly when their trackDialogData values are equal, which keeps this
     * consistent with hashCode.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TrackDialogArgs) {
            return false
        }
        if (trackDialogData != other.trackDialogData) {
            return false
        }
        return true
    }

    public override fun hashCode(): Int {
        return trackDialogData.hashCode()
    }

    public override fun toString(): String {
        return ("TrackDialogArgs(" +
                "trackDialogData=" + trackDialogData +
                ")")
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TrackDialogArgs {
            // If ArgumentChecks reports the key as absent, the read fails at once, because there
            // is no default value to fall back on.
            if (!ArgumentChecks.hasArgument(bundle, "bundle", TrackDialogArgs::class.java, "trackDialogData")) {
                throw IllegalArgumentException("Required argument \"trackDialogData\" is missing and does not have an android:defaultValue")
            }
            val trackDialogData: TrackDialogDataParcelable?
            if (Parcelable::class.java.isAssignableFrom(TrackDialogDataParcelable::class.java) ||
                        Serializable::class.java.isAssignableFrom(TrackDialogDataParcelable::class.java)) {
                // The untyped value is cast to the nullable type. A value of some other type
                // throws ClassCastException, and an explicit null is rejected on the next line.
                trackDialogData = (bundle.get("trackDialogData") as TrackDialogDataParcelable?)
                if (trackDialogData == null) {
                    throw IllegalArgumentException("Argument \"trackDialogData\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw UnsupportedOperationException(
                    "${TrackDialogDataParcelable::class.java.name} must implement Parcelable or " +
                            "Serializable or must be an Enum."
                )
            }
            return TrackDialogArgs(trackDialogData)
        }
    }
}
