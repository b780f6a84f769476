package worklog

/** Log tags of the work machinery. */
object WorkerLogTags {
    /**
     * This is a compile-time constant, so readers get the string inlined.
     */
    const val tag = "ConstraintTrackingWorker"
}
