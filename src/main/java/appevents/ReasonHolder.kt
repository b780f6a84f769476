package appevents

/** Why the app events are flushed. */
class ReasonHolder(val reason: String)
