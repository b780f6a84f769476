package common

import appevents.ProcessEventsHelper
import appevents.ReasonHolder
import flush.FlushState

/** Holds state shared between periodic jobs. */
class SharedStateHolder(var state: Any?) {
    companion object {
        /** Flushes the app events when the state is a FlushState with a flush pending. */
        fun process(holder: SharedStateHolder) {
            // Any other state, or null, leaves the events waiting.
            val state = holder.state as? FlushState ?: return
            if (state.flushPending) {
                ProcessEventsHelper.flush(ReasonHolder("periodic"))
                // Cleared after the flush returns, so a throwing flush leaves it pending for the
                // next run.
                state.flushPending = false
            }
        }
    }
}
