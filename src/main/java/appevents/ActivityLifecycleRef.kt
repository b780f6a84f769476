package appevents

/** Marker for a reference to an activity's lifecycle. */
class ActivityLifecycleRef
