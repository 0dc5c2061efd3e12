/*
 * Bundles the current-context reader with the context setter.
 */
package app.di

class PlayerContextUseCases(
    val getPlayerContextUseCase: CurrentPlayerContextUser,
    val setPlayerContextUseCase: SetPlayerContextUseCase
)
