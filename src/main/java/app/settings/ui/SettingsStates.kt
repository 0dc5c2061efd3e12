package app.settings.ui

import app.playback5.QualitySetting

/** The account part of the settings screen. */
data class UserInfoState(val email: String, val isUnregistered: Boolean, val hasSubscription: Boolean)

/** The preferred stream quality on cellular and on wifi. */
data class QualityState(val cellQuality: QualitySetting, val wifiQuality: QualitySetting)

typealias QualitySettings = QualityState
