package fragment

import android.view.View

/** Visibility changes for the views of a fragment transition. */
object FragmentTransitionHelper {
    fun setViewVisibility(visibility: Int, views: ArrayList<View>) {
        // Every view gets the same visibility; an empty list changes nothing.
        for (view in views) view.visibility = visibility
    }
}
