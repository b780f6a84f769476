package viewfilter

import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.TextView

/** Views whose text must not be read. */
object ViewFilter {
    /** Password fields. */
    fun isExcluded(view: View) = view is TextView && view.transformationMethod is PasswordTransformationMethod
}
