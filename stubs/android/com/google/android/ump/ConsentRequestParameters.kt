// Replacement for UMP's ConsentRequestParameters (see UserMessagingPlatform.kt): no options are used.
package com.google.android.ump

class ConsentRequestParameters private constructor() {
    class Builder {
        fun build(): ConsentRequestParameters = ConsentRequestParameters()
    }
}
