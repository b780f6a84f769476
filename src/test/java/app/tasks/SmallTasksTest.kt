/*
 * Drives DispatchRunnable, which takes a numeric task id and a target, once for each id it
 * handles, and checks the effect on the target. The run helper creates a fresh DispatchRunnable on
 * every call, so any state that persists between runs lives in the target. That is why repeated
 * runs on one target can show once-only or counting behaviour. Targets are small app classes or
 * Android objects backed by Robolectric, and ids 2, 3 and 99 are expected to share the default
 * font prefetch.
 */
package app.tasks

import activity.ActivityRecreator
import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.os.HandlerThread
import android.os.Looper
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import appevents.ActivityLifecycleRef
import callbacks.ListenerUtilsCallback
import common.CallbackTask
import common.NetworkStatusChecker
import common.SharedStateHolder
import countdown.CountDownTask
import counting.ActivityCounter
import flush.FlushState
import flush.PeriodicFlushTask
import fonts.FontManagerHolder
import fragment.FragmentBase
import fragment.FragmentHost
import images.ImageLoadTask
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import scheduling.ScheduledTask
import scheduling.Scheduler
import scheduling.TaskCallback
import tasks.CompletionSource
import tracking.TrackerState
import viewcontrol.ViewAction
import viewcontrol.ViewHolderController
import viewlayout.ViewLayoutTask
import windowinfo.LayoutInfoSnapshot

@RunWith(RobolectricTestRunner::class)
class SmallTasksTest {
    @get:Rule
    val tmp = TemporaryFolder()
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Builds and runs a new DispatchRunnable directly on the calling thread; nothing is posted.
     */
    private fun run(taskId: Int, target: Any) = DispatchRunnable(taskId, target).run()

    @Test
    fun pendingWorkRunsOnce() {
        var runs = 0
        val holder = PendingRunnableHolder { runs++ }
        // The second run is expected to find pending already cleared and run nothing.
        run(0, holder)
        run(0, holder)
        assertEquals(1, runs)
        assertNull(holder.pending)
    }

    @Test
    fun deferredTaskRuns() {
        var ran = false
        run(1, DeferredTask { ran = true })
        assertTrue(ran)
    }

    @Test
    fun transitioningViewsBecomeInvisible() {
        val views = arrayListOf(View(app), View(app))
        // Task 4 takes a plain list of views and is expected to make each one invisible.
        run(4, views)
        assertTrue(views.all { it.visibility == View.INVISIBLE })
    }

    @Test
    fun savedStateIsRestoredThenDropped() {
        val fragment = FragmentBase(FragmentHost(null))
        val state = Bundle()
        fragment.savedState = state
        // The same Bundle instance is expected to reach the view owner's saved-state controller,
        // and the fragment's own reference to be cleared.
        run(5, fragment)
        assertSame(state, fragment.viewOwner.savedStateController.restoredState)
        assertNull(fragment.savedState)
    }

    @Test
    fun processLifecyclePausesThenStops() {
        val owner = ProcessLifecycleOwner()
        // Starts resumed, with both counters at 1 and nothing sent, so that each later run shows
        // the effect of one counter reaching zero.
        owner.registry.currentState = Lifecycle.State.RESUMED
        owner.pauseSent = false
        owner.stopSent = false
        owner.resumedCounter = 1
        owner.startedCounter = 1
        // While resumedCounter is still 1, nothing changes.
        run(6, owner)
        assertEquals(Lifecycle.State.RESUMED, owner.lifecycle.currentState)
        assertFalse(owner.pauseSent)
        owner.resumedCounter = 0
        // With resumedCounter at 0, the lifecycle drops to STARTED and pause is marked sent; stop
        // still waits for startedCounter.
        run(6, owner)
        assertEquals(Lifecycle.State.STARTED, owner.lifecycle.currentState)
        assertTrue(owner.pauseSent)
        assertFalse(owner.stopSent)
        owner.startedCounter = 0
        // With both counters at 0, the lifecycle drops to CREATED and stop is marked sent.
        run(6, owner)
        assertEquals(Lifecycle.State.CREATED, owner.lifecycle.currentState)
        assertTrue(owner.stopSent)
    }

    @Test
    fun tasks7And26RunAsWritten() {
        // Task 7 on a plain object is expected to throw NullPointerException; task 26 only has to
        // complete.
        assertThrows(NullPointerException::class.java) { run(7, Any()) }
        run(26, ActivityLifecycleRef())
    }

    @Test
    fun listenersGetTheEventThenAreReleased() {
        val controller = ViewHolderController("shown")
        val events = mutableListOf<Pair<Int, ViewAction>>()
        controller.listeners.add { id, action -> events += id to action }
        // The listener added before the run receives the controller's current action under id
        // 1028, and the list is then emptied, so the later dispatch reaches no one.
        run(8, controller)
        controller.dispatch("hidden", 1, ViewAction("hidden", 2))
        assertEquals(listOf(1028 to ViewAction("shown", 1)), events)
        assertTrue(controller.listeners.isEmpty())
    }

    @Test
    fun flushFlagRisesAtFiveMinutes() {
        val state = FlushState()
        // Elapsed time starts at 299 999 ms, one short of 300 000, so the first run leaves the
        // flag down and the time unchanged.
        val task = PeriodicFlushTask(SharedStateHolder(state), 299_999L)
        run(9, task)
        assertFalse(state.flushPending)
        assertEquals(299_999L, task.elapsedMs)
        task.elapsedMs = 300_000L
        // At 300 000 ms the shared state's flag is set and elapsed time resets to 0.
        run(9, task)
        assertTrue(state.flushPending)
        assertEquals(0L, task.elapsedMs)
    }

    @Test
    fun scheduledTaskFinishesOnce() {
        val scheduler = Scheduler()
        val told = mutableListOf<Any?>()
        val task = ScheduledTask(scheduler, "payload") { told += it }
        val silent = ScheduledTask(scheduler, "other", null)
        // Both tasks are registered as active, so that each run can be seen removing its own task.
        scheduler.activeTasks += listOf(task, silent)
        run(10, task)
        // A second run of the same task must not call its callback again.
        run(10, task)
        // A task with a null callback is still completed and removed.
        run(10, silent)
        assertEquals(listOf<Any?>("payload"), told)
        assertTrue(scheduler.activeTasks.isEmpty())
        assertTrue(task.completed && silent.completed)
    }

    @Test
    fun callbackGetsNull() {
        var got: Any? = "unset"
        // Starts from a non-null marker, so a callback that received null can be told from one
        // that never ran.
        run(11, TaskCallback { got = it })
        assertNull(got)
    }

    @Test
    fun countDownCompletesAtZeroAndFailsBelow() {
        val done = CompletionSource()
        val task = CountDownTask(2, done)
        // The count goes from 2 to 1, so the source is not complete yet.
        run(12, task)
        assertNull(done.result)
        // The count reaches 0, and the source completes with Unit.
        run(12, task)
        assertEquals(Unit, done.result)
        // A third run would go below zero and is expected to fail the source with
        // IllegalStateException.
        run(12, task)
        assertTrue(done.exception is IllegalStateException)
        val untouched = CompletionSource()
        // A cancelled task is expected to keep its count at 1 and leave its source untouched.
        val cancelled = CountDownTask(1, untouched).apply { this.cancelled = true }
        run(12, cancelled)
        assertEquals(1, cancelled.remaining)
        assertNull(untouched.result)
    }

    @Test
    fun handlerThreadQuits() {
        val thread = HandlerThread("quitting").apply { start() }
        // Reading looper blocks until the thread has prepared it, so task 13 has a looper to quit.
        thread.looper
        run(13, thread)
        // The join is bounded, so a thread that never quits fails the assertion instead of hanging
        // the test.
        thread.join(5_000)
        assertFalse(thread.isAlive)
    }

    @Test
    fun activityIsRecreated() {
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        val before = controller.get()
        run(14, ActivityRecreator(before))
        // Drains the main looper so that any posted recreation has run before the instances are
        // compared.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotSame(before, controller.get())
    }

    @Test
    fun counterNotifiesAtZeroAndThrowsBelow() {
        var empties = 0
        // Starts at 2 activities; the listener counts how often the count reaches zero.
        val counter = ActivityCounter(2) { empties++ }
        run(15, counter)
        assertEquals(0, empties)
        run(15, counter)
        assertEquals(1, empties)
        // Stopping with none left is expected to throw, with the new count, -1, as the message.
        assertEquals("-1", assertThrows(IllegalStateException::class.java) { run(15, counter) }.message)
    }

    @Test
    fun trackerResetsUnderLockAndNotifies() {
        var sawReset = false
        lateinit var state: TrackerState
        // The listener checks that it runs while holding state.lock and after pending has been
        // cleared. state is lateinit because the lambda refers to the object it is passed to.
        state = TrackerState(true) { sawReset = Thread.holdsLock(state.lock) && !state.pending }
        run(16, state)
        assertTrue(sawReset)
    }

    @Test
    fun layoutCallbackGetsNoDisplayFeatures() {
        var snapshot: LayoutInfoSnapshot? = null
        run(17, ListenerUtilsCallback { snapshot = it })
        // Task 17 is expected to hand the callback a snapshot with an empty display feature list.
        assertEquals(emptyList<Any>(), snapshot!!.displayFeatures)
    }

    @Test
    fun callbackGetsEnabledFlagOfItsKey() {
        // Only key on is set, so an unknown key is expected to yield false rather than null.
        NetworkStatusChecker.setEnabled("on", true)
        val got = mutableListOf<Any?>()
        run(25, CallbackTask("on") { got += it })
        run(25, CallbackTask("never-set") { got += it })
        assertEquals(listOf<Any?>(true, false), got)
    }

    @Test
    fun viewAsksForLayout() {
        val view = View(app)
        // Laying out first clears any pending layout request, so a later true can only come from
        // task 27.
        view.layout(0, 0, 10, 10)
        assertFalse(view.isLayoutRequested)
        run(27, ViewLayoutTask(view))
        assertTrue(view.isLayoutRequested)
    }

    @Test
    fun imageFileIsDecodedAndDelivered() {
        val file = File(tmp.root, "image.png")
        // Writes a real 3×2 PNG with desktop ImageIO, so that decoding from a file path has a file
        // to read.
        ImageIO.write(BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB), "png", file)
        var bitmap: Bitmap? = null
        run(28, ImageLoadTask(ImageLoadTask.Source(file.path)) { bitmap = it })
        assertEquals(3 to 2, bitmap!!.width to bitmap!!.height)
    }

    @Test
    fun otherIdsPrefetchTheDefaultFontManager() {
        val holder = FontManagerHolder()
        // Three ids without tasks of their own should each cause one prefetch, which gives a count
        // of 3.
        for (id in listOf(2, 3, 99)) run(id, holder)
        assertEquals(3, holder.loader.jni.prefetchCount)
    }
}
