package scheduling

/** A task of a scheduler; its listener learns the payload when it finishes. */
class ScheduledTask(val scheduler: Scheduler, val payload: Any?, val listener: Listener?) {
    var completed = false

    /** Told when the task finishes. */
    fun interface Listener {
        fun onFinished(payload: Any?)
    }
}
