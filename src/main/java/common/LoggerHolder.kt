package common

import java.util.logging.Logger

/** Holds the logger shared by the app events code. */
object LoggerHolder {
    /**
     * java.util.logging caches loggers by name, so getLogger("appevents") elsewhere yields this
     * same logger.
     */
    val logger: Logger = Logger.getLogger("appevents")
}
