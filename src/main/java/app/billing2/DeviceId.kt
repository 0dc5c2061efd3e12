package app.billing2

/** This device's id (Settings.Secure.ANDROID_ID), which the premium pass is bound to. */
data class DeviceId(val id: String)
