package common

import java.util.concurrent.ConcurrentHashMap

/** The enabled flags the app set, by key. */
object NetworkStatusChecker {
    private val flags = ConcurrentHashMap<String, Boolean>()

    fun setEnabled(key: String, enabled: Boolean) {
        flags[key] = enabled
    }

    /**
     * A key never set counts as disabled.
     */
    fun isEnabled(key: String): Boolean = flags[key] ?: false
}
