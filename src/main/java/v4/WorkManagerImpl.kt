package v4

import android.content.Context
import constraints.Trackers
import work.WorkSpec
import java.util.concurrent.ConcurrentHashMap

/** The work manager of one application: its stored work specs and constraint trackers. */
class WorkManagerImpl private constructor(private val context: Context) {
    val workDatabase = WorkDatabase()
    val trackers = Trackers(context)

    companion object {
        private var instance: WorkManagerImpl? = null

        @Synchronized
        fun getInstance(context: Context): WorkManagerImpl {
            // Comparing application contexts keeps one instance for every activity or service of
            // the app.
            val app = context.applicationContext
            // A different application context gets a new instance with an empty WorkDatabase, and
            // earlier specs are lost.
            return instance?.takeIf { it.context === app } ?: WorkManagerImpl(app).also { instance = it }
        }
    }
}

/** In-memory store of the work specs. */
class WorkDatabase {
    private val dao = WorkSpecDao()

    fun workSpecDao() = dao
}

/** Work specs by id. */
class WorkSpecDao {
    private val specs = ConcurrentHashMap<String, WorkSpec>()

    fun insert(spec: WorkSpec) {
        // A spec whose id is already stored replaces the old one.
        specs[spec.id] = spec
    }

    fun getWorkSpec(id: String): WorkSpec? = specs[id]
}
