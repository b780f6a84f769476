package viewcontrol

/** Holds a view's state and hands events about it to its listeners. */
class ViewHolderController(private var state: Any?) {
    val listeners = ListenerSet()

    fun currentState(): Any? = state

    fun dispatch(state: Any?, eventId: Int, action: ViewAction) {
        // The state is set first, so listeners that call currentState() see the new value.
        this.state = state
        // Listeners run in insertion order, and changing the set during the loop throws
        // ConcurrentModificationException.
        for (listener in listeners) listener.onEvent(eventId, action)
    }

    /** A listener of the controller's events. */
    fun interface Listener {
        fun onEvent(eventId: Int, action: ViewAction)
    }

    /** The listeners; `release()` drops them all. */
    class ListenerSet : LinkedHashSet<Listener>() {
        fun release() = clear()
    }
}
