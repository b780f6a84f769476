package countdown

import tasks.CompletionSource

/** Completes `completion` once `remaining` releases have come in. */
class CountDownTask(var remaining: Int, private val completion: CompletionSource) {
    /**
     * remaining and cancelled are plain fields; read and change them only while holding lock.
     */
    val lock = Any()
    var cancelled = false

    fun finish() = completion.setResult(Unit)

    fun fail(e: Throwable) = completion.setException(e)
}
