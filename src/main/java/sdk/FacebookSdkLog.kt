package sdk

import android.content.Context

/** The application context the app gave at start. */
object FacebookSdkLog {
    var context: Context? = null

    /**
     * Throws IllegalStateException with "No application context" while context is still null.
     */
    fun applicationContext(): Context = checkNotNull(context) { "No application context" }
}
