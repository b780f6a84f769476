package app.tasks

/** Work put off until a dispatch runs it. */
class DeferredTask(val work: Runnable) {
    companion object {
        /**
         * Runs the work on the calling thread, once per call.
         */
        fun execute(task: DeferredTask) = task.work.run()
    }
}
