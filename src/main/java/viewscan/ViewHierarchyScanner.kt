package viewscan

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** Walks a view tree and reads view text. */
object ViewHierarchyScanner {
    /** The root and all its descendants. */
    fun collectViews(root: View): List<View> {
        val views = mutableListOf(root)
        // Pre-order: the root first, then each child's subtree in child order.
        if (root is ViewGroup) for (i in 0 until root.childCount) views += collectViews(root.getChildAt(i))
        return views
    }

    /**
     * A view that is not a TextView and a null text both give an empty string.
     */
    fun textOf(view: View) = (view as? TextView)?.text?.toString() ?: ""
}
