package constraints

import work.WorkSpec

/** Tracks the constraints of work specs and tells `callback` of those not met. */
class ConstraintsTracker(private val trackers: Trackers, private val callback: Callback) {
    private var specs = listOf<WorkSpec>()

    /** Told the ids of the specs whose constraints are not met. */
    interface Callback {
        fun onConstraintsNotMet(ids: List<String>)
    }

    fun replace(specs: List<WorkSpec>) {
        this.specs = specs
        val unmet = specs.filterNot(::isMet).map { it.id }
        // The callback is skipped when every spec is met; met specs are never reported.
        if (unmet.isNotEmpty()) callback.onConstraintsNotMet(unmet)
    }

    /**
     * An id with no spec gives true, since all() over nothing is true.
     */
    fun areAllConstraintsMet(id: String) = specs.filter { it.id == id }.all(::isMet)

    /**
     * A spec that needs no network always counts as met.
     */
    private fun isMet(spec: WorkSpec) = !spec.requiresNetwork || trackers.isNetworkConnected()
}
