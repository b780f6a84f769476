package app.tasks

/** Holds work waiting to run; task 0 runs it once and clears it. */
class PendingRunnableHolder(var pending: Runnable?)
