package viewscan

import android.app.Activity
import java.lang.ref.WeakReference

/** Scans the views of an activity that may since be gone. */
class ViewObserverTask(val activityRef: WeakReference<Activity>)
