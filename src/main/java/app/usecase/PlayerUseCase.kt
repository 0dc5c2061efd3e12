package app.usecase

/** A player use case around [target], the player-side object that does its work. */
class PlayerUseCase(val target: Any)
