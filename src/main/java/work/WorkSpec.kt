package work

/** A stored work: its id and its constraints. */
class WorkSpec(val id: String, val requiresNetwork: Boolean)
