package bus

import app.model.state.ObservableState

/**
 * The activity's event bus: a posted event goes to the listeners of [events], which keeps the last.
 */
class EventBus {
    val events = ObservableState<Any>(false)

    fun post(event: Any) = events.setValue(event)
}
