package sdk

import android.os.Bundle
import scheduling.TaskCallback

/** Builds Graph requests against [baseUrl], which the app sets. */
object GraphRequestExecutor {
    /**
     * Must be set before any request executes, since reading it unset throws.
     */
    lateinit var baseUrl: String

    fun post(path: String, params: Bundle, callback: TaskCallback?) =
        GraphRequestBuilder(path, params = params, callback = callback)
}
