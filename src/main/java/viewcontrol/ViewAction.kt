package viewcontrol

/** An action on a view: the state it applies to and its kind. */
data class ViewAction(val state: Any?, val kind: Int)
