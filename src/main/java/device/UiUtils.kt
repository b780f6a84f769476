package device

import android.app.Activity
import android.os.Build
import android.view.View

/** Small device and window helpers. */
object UiUtils {
    /**
     * Null when the activity, its window or its decor view is null.
     */
    fun rootViewOf(activity: Activity?): View? = activity?.window?.decorView?.rootView

    /** Whether this device is an emulator. */
    fun deviceFlag() = Build.FINGERPRINT.startsWith("generic") || Build.HARDWARE in setOf("goldfish", "ranchu")
}
