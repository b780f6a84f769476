package viewlayout

import android.view.View

/** Asks a view for a new layout pass. */
class ViewLayoutTask(private val view: View) {
    /**
     * Only marks the view, and the layout itself runs in a later traversal.
     */
    fun refresh() = view.requestLayout()
}
