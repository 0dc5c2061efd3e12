// Stand-in for the cast device (an outside service): no cast device is ever found, so the cast
// status stays NOT_CONNECTED and the listeners registered here are never called.
package app.cast.standin

enum class CastStatus { NOT_CONNECTED, CONNECTING, CONNECTED }

class CastStatusSource {
    var castStatusListeners: List<(CastStatus) -> Unit> = emptyList()
}
