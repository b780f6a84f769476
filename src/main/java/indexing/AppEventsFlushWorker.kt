package indexing

import appevents.ProcessEventsHelper
import appevents.ReasonHolder

/** Flushes the waiting app events on a timer. */
class AppEventsFlushWorker {
    /**
     * Takes the same object lock as every other flush, so it never overlaps the periodic one.
     */
    fun flush() = ProcessEventsHelper.flush(ReasonHolder("timer"))
}
