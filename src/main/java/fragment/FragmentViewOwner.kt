package fragment

/** Owner of a fragment's view, with the controller of its saved state. */
class FragmentViewOwner {
    val savedStateController = SavedStateController()
}
