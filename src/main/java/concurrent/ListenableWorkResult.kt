package concurrent

import java.util.concurrent.Executor

/** A work result set once; listeners run on their executor when it is set. */
class ListenableWorkResult {
    @Volatile
    var value: Any? = null
        private set
    private var done = false
    private val listeners = mutableListOf<Pair<Runnable, Executor>>()

    /** Sets the result; a result already set is kept. */
    fun set(result: Any?) {
        val toRun = synchronized(this) {
            // A later set returns here, so the first result wins.
            if (done) return
            value = result
            done = true
            // Copied then cleared, so each listener runs once.
            listeners.toList().also { listeners.clear() }
        }
        // Listeners run outside the lock, so one that reads or adds to this result cannot
        // deadlock.
        for ((listener, executor) in toRun) executor.execute(listener)
    }

    fun addListener(listener: Runnable, executor: Executor) {
        synchronized(this) {
            if (!done) {
                listeners.add(listener to executor)
                return
            }
        }
        // Added after the result is set: runs at once on its executor rather than being queued.
        executor.execute(listener)
    }
}
