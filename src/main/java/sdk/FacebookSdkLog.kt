package sdk

import android.content.Context

/** The enabled logging behaviours and the application context the app gave at start. */
object FacebookSdkLog {
    val enabledBehaviors: MutableSet<LoggingBehavior> = mutableSetOf()
    var context: Context? = null

    fun isLoggingEnabled(behavior: LoggingBehavior) = behavior in enabledBehaviors

    fun applicationContext(): Context = checkNotNull(context) { "No application context" }
}
