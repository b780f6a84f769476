package crash

import common.LoggerHolder
import java.util.concurrent.ConcurrentHashMap
import java.util.logging.Level

/** Disables a class for the rest of the process once it has thrown. */
object CrashGuard {
    /**
     * A concurrent set, so threads can add and check classes without a lock.
     */
    val disabled: MutableSet<Class<*>> = ConcurrentHashMap.newKeySet()

    fun isDisabled(cls: Class<*>) = cls in disabled

    fun handle(cls: Class<*>, throwable: Throwable) {
        LoggerHolder.logger.log(Level.WARNING, "Disabling ${cls.name}", throwable)
        // A class that throws again is logged again but stays in the set once.
        disabled.add(cls)
    }
}
