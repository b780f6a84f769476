package callbacks

import windowinfo.LayoutInfoSnapshot

/** Receives window layout snapshots. */
fun interface ListenerUtilsCallback {
    /**
     * Called with each new layout snapshot of the window listened to.
     */
    fun accept(snapshot: LayoutInfoSnapshot)
}
