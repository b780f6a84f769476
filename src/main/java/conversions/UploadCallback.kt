package conversions

/** Handles the gateway's answer to one upload of [events]. */
class UploadCallback(val variant: Int, val events: List<Any?>) {
    /** A 503 puts the events back at the front of the queue for the next run; other codes drop them. */
    fun onResponse(response: String?, code: Int) {
        // Insert at 0 keeps these events ahead of those queued since, in their old order.
        if (code == 503) EventQueue.pendingEvents().addAll(0, events)
    }
}
