package constraints

import android.content.Context
import android.net.ConnectivityManager

/** Reads the device state that constraints depend on. */
class Trackers(private val context: Context) {
    /**
     * activeNetworkInfo is null with no network, which reads as not connected.
     */
    @Suppress("DEPRECATION")
    fun isNetworkConnected(): Boolean =
        context.getSystemService(ConnectivityManager::class.java)!!.activeNetworkInfo?.isConnected == true
}
