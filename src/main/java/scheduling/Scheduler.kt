package scheduling

/** Keeps the tasks that have not finished yet. */
class Scheduler {
    /**
     * Membership follows ScheduledTask equality, so adding an equal task again keeps one entry.
     */
    val activeTasks: MutableSet<ScheduledTask> = mutableSetOf()
}
