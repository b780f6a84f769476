package flush

/** Whether a flush of the app events is due. */
class FlushState(var flushPending: Boolean = false)
