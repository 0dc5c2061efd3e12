package app.main2

/** Hands tune-in requests to the screen that listens; target is the observable the listener sits on. */
class CastMediaUseCase(val target: Any)
