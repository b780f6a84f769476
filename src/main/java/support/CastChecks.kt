package support

/** Null checks for values about to be used. */
object CastChecks {
    fun check(value: Any?) {
        // The exception carries no message, and non-null values pass with no effect.
        if (value == null) throw NullPointerException()
    }
}
