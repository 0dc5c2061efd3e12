package app.usecase

/**
 * A premium-access state that describes itself for the logs. The Kotlin states override describe()
 * and the Java ones getLabel(); each reads the other.
 */
interface AddTracksToPlayerUseCase {
    val label: String get() = describe()

    fun describe(): String = label
}
