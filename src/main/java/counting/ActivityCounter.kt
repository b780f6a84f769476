package counting

/** Counts live activities; the listener is told when none is left. */
class ActivityCounter(var count: Int, val listener: Listener) {
    /** Told when the count reaches zero. */
    fun interface Listener {
        fun onEmpty()
    }
}
