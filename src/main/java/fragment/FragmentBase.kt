package fragment

import android.os.Bundle

/** A fragment: its host, its view owner and the state saved for it. */
open class FragmentBase(val fragmentHost: FragmentHost) {
    val viewOwner = FragmentViewOwner()
    var savedState: Bundle? = null
}
