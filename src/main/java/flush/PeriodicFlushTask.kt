package flush

import common.SharedStateHolder

/** Counts the time since the last flush; task 9 raises the flush flag of the shared state. */
class PeriodicFlushTask(val stateHolder: SharedStateHolder, var elapsedMs: Long = 0L)
