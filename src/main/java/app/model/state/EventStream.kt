package app.model.state

/** A stream of events handed to its subscribers in order, as they are posted. */
class EventStream {
    private var listeners: List<(Any) -> Unit> = emptyList()

    fun subscribe(listener: (Any) -> Unit) {
        listeners = listeners + listener
    }

    fun unsubscribe(listener: (Any) -> Unit) {
        listeners = listeners - listener
    }

    fun post(event: Any) {
        listeners.forEach { it(event) }
    }
}
