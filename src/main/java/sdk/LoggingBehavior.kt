package sdk

/** Kinds of log output that can be switched on. */
enum class LoggingBehavior { DEVELOPER_ERRORS, APP_EVENTS }
