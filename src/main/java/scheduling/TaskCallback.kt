package scheduling

/** Receives the result of a task. */
fun interface TaskCallback {
    /**
     * result may be null; GraphRequestBuilder passes its GraphResponse here before returning it.
     */
    fun onResult(result: Any?)
}
