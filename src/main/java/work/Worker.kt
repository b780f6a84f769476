package work

import android.content.Context
import concurrent.ListenableWorkResult

/** A unit of background work; `startWork()` gives the future of its result. */
abstract class Worker(val appContext: Context, val workerParams: WorkerParams) {
    /**
     * Subclasses need a (Context, WorkerParams) constructor for WorkerFactory to build them.
     */
    abstract fun startWork(): ListenableWorkResult
}
