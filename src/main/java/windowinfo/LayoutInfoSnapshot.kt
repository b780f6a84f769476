package windowinfo

/** The display features (folds, hinges) of a window's layout. */
data class LayoutInfoSnapshot(val displayFeatures: List<Any>)
