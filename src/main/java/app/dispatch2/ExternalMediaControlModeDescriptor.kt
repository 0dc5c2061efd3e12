/*
 * Pairs one external media control mode with the string resources for its title and its previous
 * and next action labels.
 */
package app.dispatch2

import androidx.annotation.StringRes

import player.ExternalMediaControlMode

data class ExternalMediaControlModeDescriptor(
    val mode: ExternalMediaControlMode,

    @StringRes
    val titleResId: Int,

    @StringRes
    val prevActionTitleResId: Int,

    @StringRes
    val nextActionTitleResId: Int,
)
