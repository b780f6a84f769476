package app.tasks

import androidx.work.impl.workers.ConstraintTrackingWorker
import concurrent.ListenableWorkResult
import work.RetryResult

/** Runnable that runs a job on two targets, chosen by taskId; only task 26 is known. */
class PairedDispatchRunnable(val first: Any, val second: Any, val taskId: Int) : Runnable {
    /** Task 26: the delegate's result, or a retry when constraints became unmet, goes into the worker's future. */
    override fun run() {
        // Any other taskId does nothing.
        if (taskId == 26) {
            val worker = first as ConstraintTrackingWorker
            // Holding the worker's lock makes the unmet check and the set one step against
            // onConstraintsNotMet.
            synchronized(worker.lock) {
                worker.future.set(if (worker.areConstraintsUnmet) RetryResult() else (second as ListenableWorkResult).value)
            }
        }
    }
}
