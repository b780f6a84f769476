/*
 * Hands its job to a background dispatch (task 18) and reports through a future that is set only
 * once. onConstraintsNotMet raises areConstraintsUnmet under lock, and task 26 reads the flag
 * under the same lock to report a retry instead of the delegate's result.
 */
package androidx.work.impl.workers

import android.content.Context
import app.tasks.DispatchRunnable
import concurrent.ListenableWorkResult
import constraints.ConstraintsTracker
import work.Worker
import work.WorkerParams

/** Runs the worker named in its input data once that work's constraints are met (task 18). */
class ConstraintTrackingWorker(appContext: Context, workerParams: WorkerParams) :
    Worker(appContext, workerParams), ConstraintsTracker.Callback {
    val future = ListenableWorkResult()
    var delegate: Worker? = null
    val lock = Any()

    @Volatile
    var areConstraintsUnmet = false

    override fun onConstraintsNotMet(ids: List<String>) {
        synchronized(lock) { areConstraintsUnmet = true }
    }

    override fun startWork(): ListenableWorkResult {
        workerParams.backgroundExecutor.execute(DispatchRunnable(18, this))
        // Returned before the dispatch has run, so callers wait on it for the outcome.
        return future
    }
}
