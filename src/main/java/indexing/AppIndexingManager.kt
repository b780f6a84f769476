package indexing

import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

/** App indexing state: whether it is enabled, the device session, and its listener. */
object AppIndexingManager {
    /** Started when the server enables app indexing. */
    fun interface Listener {
        fun start()
    }

    /**
     * Atomic so every thread sees the current flag.
     */
    val enabled = AtomicBoolean(false)
    /**
     * Once made, the id stays, so later deviceSessionId calls return the same value.
     */
    var session: String? = null
    var listener: Listener? = null
    var isCheckingSession = false

    /** The current session id; a new random one when there is none. */
    fun deviceSessionId(): String = session ?: UUID.randomUUID().toString().also { session = it }
}
