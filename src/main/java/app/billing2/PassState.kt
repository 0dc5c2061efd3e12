package app.billing2

import app.usecase.AddTracksToPlayerUseCase

/**
 * State of the member's premium pass. Written in Kotlin so that both the Kotlin states (a
 * durationDays property) and the Java ones (getDurationDays()) implement it.
 */
interface PassState : AddTracksToPlayerUseCase {
    val durationDays: Int
}
