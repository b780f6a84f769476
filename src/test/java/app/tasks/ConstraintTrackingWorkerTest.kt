/*
 * Robolectric tests for ConstraintTrackingWorker, which is built by class name through
 * WorkerFactory and receives its delegate's class name in the input data. Delegate counts its
 * starts and returns whatever the companion's onStart supplies; reset restores onStart to an
 * already-set "done" result before each test. The tests check that met constraints run the
 * delegate and pass on its result, and that missing network or a report of unmet constraints turns
 * the outcome into RetryResult. They also check that a missing spec or an unusable class name
 * gives FailureResult, and that a future set before startWork is returned untouched.
 */
package app.tasks

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.work.impl.workers.ConstraintTrackingWorker
import concurrent.ListenableWorkResult
import java.util.UUID
import java.util.concurrent.Executor
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import v4.WorkManagerImpl
import work.FailureResult
import work.InputData
import work.RetryResult
import work.WorkSpec
import work.Worker
import work.WorkerFactory
import work.WorkerParams

@RunWith(RobolectricTestRunner::class)
class ConstraintTrackingWorkerTest {
    /** The app's worker that the tracking worker delegates to. */
    class Delegate(context: Context, params: WorkerParams) : Worker(context, params) {
        /**
         * Counting starts here lets tests assert that the delegate was never started when
         * constraints or setup fail.
         */
        override fun startWork(): ListenableWorkResult {
            starts++
            return onStart()
        }
    }

    private val app: Context = RuntimeEnvironment.getApplication()
    /**
     * A fresh UUID per test instance keeps the work specs stored in the shared WorkManagerImpl
     * from matching those of other tests.
     */
    private val id = UUID.randomUUID()
    private lateinit var worker: ConstraintTrackingWorker

    @Before
    fun reset() {
        starts = 0
        onStart = { ListenableWorkResult().apply { set("done") } }
    }

    /** Builds the tracking worker by name, as WorkManager does, for a delegate named [className]. */
    private fun build(className: String?, requiresNetwork: Boolean? = false): ConstraintTrackingWorker {
        // Passing null skips storing the spec, which is how the missing-spec case is set up.
        if (requiresNetwork != null) {
            WorkManagerImpl.getInstance(app).workDatabase.workSpecDao().insert(WorkSpec(id.toString(), requiresNetwork))
        }
        val factory = WorkerFactory()
        // The delegate's class name travels under this input key, and null, empty or bad names are
        // passed the same way.
        val input = InputData(mapOf("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME" to className))
        // This executor runs each task on the calling thread, so anything run through it finishes
        // within that call.
        val params = WorkerParams(id, input, factory, Executor { it.run() })
        // The cast succeeds only when WorkerFactory found the class and it extends Worker; the
        // instance is kept in worker for later assertions.
        worker = factory.createWorker(app, ConstraintTrackingWorker::class.java.name, params) as ConstraintTrackingWorker
        return worker
    }

    private fun start(className: String? = Delegate::class.java.name, requiresNetwork: Boolean? = false) =
        build(className, requiresNetwork).startWork().value

    @Test
    fun metConstraintsRunTheDelegateAndPassOnItsResult() {
        assertEquals("done", start())
        val later = ListenableWorkResult()
        onStart = { later }
        // Network is required here and the delegate returns an unset future, so the worker's
        // future stays null until later is set.
        start(requiresNetwork = true)
        assertNull(worker.future.value)
        later.set("late")
        assertEquals("late", worker.future.value)
        assertEquals(2, starts)
    }

    @Test
    fun missingNetworkAsksForRetry() {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // Making a DISCONNECTED Wi-Fi network the active one leaves the network constraint unmet.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED))
        assertTrue(start(requiresNetwork = true) is RetryResult)
        assertEquals(0, starts)
    }

    @Test
    fun noDelegateOrNoSpecFails() {
        assertTrue(start(requiresNetwork = null) is FailureResult)
        // A null name, an empty name, a class that is not a Worker and an unknown class all fail
        // before the delegate runs, so starts stays 0.
        for (name in listOf(null, "", "java.lang.String", "no.such.Worker")) {
            assertTrue(name, start(name) is FailureResult)
        }
        assertEquals(0, starts)
    }

    @Test
    fun throwingDelegateFailsOrRetriesWhenConstraintsBecameUnmet() {
        onStart = { throw IllegalStateException() }
        assertTrue(start() is FailureResult)
        // Reporting this work's id as unmet before throwing turns the same exception into a retry
        // instead of a failure.
        onStart = {
            worker.onConstraintsNotMet(listOf(id.toString()))
            throw IllegalStateException()
        }
        assertTrue(start() is RetryResult)
    }

    @Test
    fun delegateResultGivesWayToRetryWhenConstraintsBecameUnmet() {
        val later = ListenableWorkResult()
        onStart = { later }
        start()
        // Once constraints are reported unmet, the delegate's later result "late" is ignored and
        // the future holds RetryResult.
        worker.onConstraintsNotMet(listOf(id.toString()))
        later.set("late")
        assertTrue(worker.future.value is RetryResult)
    }

    @Test
    fun futureAlreadySetIsLeftAlone() {
        val retry = RetryResult()
        // Setting the future first makes startWork return it as is and never create a delegate.
        build(Delegate::class.java.name).future.set(retry)
        assertEquals(retry, worker.startWork().value)
        assertNull(worker.delegate)
    }

    companion object {
        /**
         * Delegate is built by WorkerFactory through reflection with only a context and params, so
         * its behavior comes from this companion state.
         */
        var starts = 0
        var onStart: () -> ListenableWorkResult = { ListenableWorkResult() }
    }
}
