package fragment

import android.os.Bundle

/** Receives the saved state that is restored into a fragment's view. */
class SavedStateController {
    var restoredState: Bundle? = null
        private set

    fun performRestore(state: Bundle?) {
        // A null state is stored too, replacing any earlier one.
        restoredState = state
    }
}
