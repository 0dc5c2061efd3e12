// Replacement for UMP's FormError (see UserMessagingPlatform.kt).
package com.google.android.ump

class FormError(val errorCode: Int, val message: String) {
    object ErrorCode {
        const val INTERNAL_ERROR = 1
    }
}
