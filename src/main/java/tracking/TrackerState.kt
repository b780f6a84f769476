package tracking

/** A pending flag, reset under `lock` with the listener told. */
class TrackerState(var pending: Boolean, val listener: Listener) {
    /**
     * Each state has its own lock object, so locking it does not block other instances.
     */
    val lock = Any()

    /** Told when the pending flag is reset. */
    fun interface Listener {
        fun onReset()
    }
}
