package work

import android.util.Log

/** Logs of the work machinery, written through Log when `loggingLevel` allows. */
class WorkerLogger(var loggingLevel: Int) {
    fun error(tag: String, msg: String) {
        if (loggingLevel <= Log.ERROR) Log.e(tag, msg)
    }

    fun debug(tag: String, msg: String) {
        if (loggingLevel <= Log.DEBUG) Log.d(tag, msg)
    }

    companion object {
        /**
         * INFO (4) logs error (6) but not debug (3), and lower levels log more.
         */
        private val shared = WorkerLogger(Log.INFO)

        fun get() = shared
    }
}
