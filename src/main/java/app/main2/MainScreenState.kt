/*
 * A screen state that carries a UI config and prints as Main(config=...).
 */
package app.main2

data class MainScreenState(val config: UIConfig) : PlaylistEvent() {

    override fun toString(): String = "Main(config=$config)"
}
