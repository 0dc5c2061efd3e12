package app.main2

import player.TuneInRequest

/** Plays a tune-in request and expands the player when needed; the player side implements it. */
fun interface PlayTuneInRequestUseCase {
    suspend fun refreshTask(request: TuneInRequest): Any?
}
