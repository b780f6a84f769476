package activity

import android.app.Activity

/** Brings an activity up to date by recreating it. */
class ActivityRecreator(private val activity: Activity) {
    /**
     * recreate() destroys and rebuilds the activity, so state survives only through the
     * save-and-restore path.
     */
    fun update() = activity.recreate()
}
