package common

import scheduling.TaskCallback

/** Asks for the enabled flag of `key`, answered through `callback`. */
class CallbackTask(val key: String, val callback: TaskCallback)
