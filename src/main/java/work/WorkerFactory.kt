package work

import android.content.Context

/** Builds workers by class name. */
class WorkerFactory {
    /** A new instance of the named Worker subclass, or null when there is no such class or it is no Worker. */
    fun createWorker(context: Context, className: String, params: WorkerParams): Worker? {
        val cls = try {
            // An empty or unknown name throws ClassNotFoundException, and a non-Worker class
            // throws ClassCastException.
            Class.forName(className).asSubclass(Worker::class.java)
        } catch (e: ClassNotFoundException) {
            return null
        } catch (e: ClassCastException) {
            return null
        }
        // Only lookup and cast failures give null; a missing or failing constructor throws from
        // here.
        return cls.getDeclaredConstructor(Context::class.java, WorkerParams::class.java).newInstance(context, params)
    }
}
