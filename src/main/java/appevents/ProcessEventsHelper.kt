package appevents

import android.os.Bundle
import org.json.JSONArray
import org.json.JSONObject
import sdk.GraphRequestExecutor

/** The app events waiting to be sent, and their flush. */
object ProcessEventsHelper {
    /**
     * Not synchronized itself; take this object's lock, as flush does, before touching it.
     */
    val events: MutableList<JSONObject> = mutableListOf()

    /** Sends the waiting events in one Graph request with the reason, then clears them. */
    @Synchronized
    fun flush(holder: ReasonHolder) {
        // Nothing is sent when no event waits.
        if (events.isEmpty()) return
        val params = Bundle()
        params.putString("custom_events", JSONArray(events).toString())
        params.putString("flush_reason", holder.reason)
        GraphRequestExecutor.post("activities", params, null).execute()
        // Cleared only after execute returns; if it throws, the events stay for the next flush.
        events.clear()
    }
}
