package androidx.lifecycle

/** Lifecycle of the whole process, driven by how many activities are started and resumed. */
class ProcessLifecycleOwner : LifecycleOwner {
    var resumedCounter = 0
    var startedCounter = 0
    /**
     * Both flags start true, matching counters of zero: no activity is yet resumed or started.
     */
    var pauseSent = true
    var stopSent = true
    val registry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle get() = registry
}
