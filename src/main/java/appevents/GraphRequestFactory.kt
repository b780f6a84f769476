package appevents

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import sdk.GraphRequestExecutor
import viewscan.ViewHierarchyScanner

/** Reads the attribution id and reports scanned views to the Graph API. */
object GraphRequestFactory {
    /**
     * Must match the authority the provider declares, or the query finds no provider.
     */
    const val ATTRIBUTION_AUTHORITY = "app.attribution.provider"

    /** The attribution id read from another app's provider. */
    class Attribution(private val id: String?) {
        /**
         * Can be null when the provider row holds a null value.
         */
        fun identifier() = id
    }

    /** Null when the provider is absent or holds no id. */
    fun attributionFor(context: Context): Attribution? =
        context.contentResolver.query(
            Uri.parse("content://$ATTRIBUTION_AUTHORITY"), arrayOf("value"), "key=?", arrayOf("aid"), null
        )?.use { if (it.moveToFirst()) Attribution(it.getString(it.getColumnIndexOrThrow("value"))) else null }

    /**
     * Sends one suggested_events request per view, with its activity name, class name and scanned
     * text.
     */
    fun processView(view: View, rootView: View, activityName: String) {
        val params = Bundle()
        params.putString("activity_name", activityName)
        params.putString("view_class", view.javaClass.name)
        params.putString("text", ViewHierarchyScanner.textOf(view))
        GraphRequestExecutor.post("suggested_events", params, null).execute()
    }
}
