/*
 * Robolectric tests that drive app-event tasks through DispatchRunnable and read the gateway's
 * recorded requests to check what gets flushed, which classes CrashGuard disables, how the
 * indexing session check fills extinfo, and which view texts a scan reports. setUp points
 * GraphRequestExecutor at the gateway and clears the shared static state: disabled classes, queued
 * events, context, indexing session and listener. That gives every test the same starting point.
 * tearDown closes the gateway.
 */
package app.tasks

import android.app.Activity
import android.os.Build
import android.text.InputType
import android.widget.LinearLayout
import android.widget.TextView
import appevents.GraphRequestFactory
import appevents.ProcessEventsHelper
import appevents.ReasonHolder
import common.SharedStateHolder
import crash.CrashGuard
import device.UiUtils
import flush.FlushState
import flush.PeriodicFlushTask
import gateway.GatewayStandIn
import indexing.AppEventsFlushWorker
import indexing.AppIndexingManager
import java.lang.ref.WeakReference
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import provider.KeyValueProvider
import sdk.FacebookSdkLog
import sdk.GraphRequestExecutor
import viewscan.ViewObserverTask

@RunWith(RobolectricTestRunner::class)
class AppEventsTasksTest {
    private val graph = GatewayStandIn("unused")

    @Before
    fun setUp() {
        GraphRequestExecutor.baseUrl = graph.url
        CrashGuard.disabled.clear()
        ProcessEventsHelper.events.clear()
        FacebookSdkLog.context = null
        AppIndexingManager.session = null
        AppIndexingManager.listener = null
        AppIndexingManager.isCheckingSession = true
    }

    @After
    fun tearDown() = graph.close()

    /**
     * Queues an event as a JSON object that carries only its _eventName, the field the flush
     * assertions read back.
     */
    private fun addEvent(name: String) = ProcessEventsHelper.events.add(JSONObject(mapOf("_eventName" to name)))

    @Test
    fun flushSendsWaitingEventsOnceWithReason() {
        addEvent("a")
        // The second explicit dispatch finds the queue already empty, so only one request carries
        // "explicit"; the worker dispatch then sends "b" with reason "timer", which gives the two
        // reasons asserted below.
        DispatchRunnable(19, ReasonHolder("explicit")).run()
        DispatchRunnable(19, ReasonHolder("explicit")).run()
        addEvent("b")
        DispatchRunnable(22, AppEventsFlushWorker()).run()
        assertEquals(listOf("explicit", "timer"), graph.graphRequests.map { it.second["flush_reason"] })
        assertEquals("a", JSONArray(graph.graphRequests[0].second["custom_events"]).getJSONObject(0).getString("_eventName"))
        assertTrue(ProcessEventsHelper.events.isEmpty())
    }

    @Test
    fun throwingFlushDisablesItsClass() {
        // A base URL with no scheme makes URL construction in GraphRequestBuilder.execute throw
        // MalformedURLException, so both flushes fail.
        GraphRequestExecutor.baseUrl = "not a url"
        addEvent("a")
        DispatchRunnable(19, ReasonHolder("explicit")).run()
        DispatchRunnable(22, AppEventsFlushWorker()).run()
        assertTrue(CrashGuard.isDisabled(ProcessEventsHelper::class.java))
        assertTrue(CrashGuard.isDisabled(AppEventsFlushWorker::class.java))
        GraphRequestExecutor.baseUrl = graph.url
        // Once disabled, both classes stay inert even with a valid URL: no request is recorded and
        // event "a" is still queued.
        DispatchRunnable(19, ReasonHolder("explicit")).run()
        DispatchRunnable(22, AppEventsFlushWorker()).run()
        assertTrue(graph.graphRequests.isEmpty())
        assertEquals(1, ProcessEventsHelper.events.size)
    }

    @Test
    fun periodicFlushRaisesAndClearsTheFlag() {
        val state = FlushState()
        val holder = SharedStateHolder(state)
        val task = PeriodicFlushTask(holder, 5 * 60 * 1000L)
        addEvent("a")
        // Running the periodic task only raises flushPending; the flush itself and its "periodic"
        // request happen when the holder is dispatched.
        DispatchRunnable(9, task).run()
        assertTrue(state.flushPending)
        DispatchRunnable(24, holder).run()
        assertFalse(state.flushPending)
        assertEquals("periodic", graph.graphRequests.single().second["flush_reason"])
    }

    /**
     * Dispatches the session check for "123" and returns the params of the last recorded request,
     * after checking that it went to /123/app_indexing_session.
     */
    private fun fetchSession(): Map<String, String> {
        DispatchRunnable(21, "123").run()
        return graph.graphRequests.last().let { assertEquals("/123/app_indexing_session", it.first); it.second }
    }

    @Test
    fun enabledIndexingStartsListenerAndSendsExtinfo() {
        FacebookSdkLog.context = RuntimeEnvironment.getApplication()
        // Registers the attribution provider with "aid" set to "attr-1", the value expected as the
        // second extinfo entry.
        Robolectric.setupContentProvider(KeyValueProvider::class.java, GraphRequestFactory.ATTRIBUTION_AUTHORITY).put("aid", "attr-1")
        graph.indexingEnabled["123"] = true
        var started = 0
        // Counts listener starts so the test can show that an enabled reply starts the listener
        // exactly once.
        AppIndexingManager.listener = AppIndexingManager.Listener { started++ }
        val params = fetchSession()
        assertEquals(1, started)
        assertEquals(params["device_session_id"], AppIndexingManager.session)
        assertFalse(AppIndexingManager.isCheckingSession)
        val locale = RuntimeEnvironment.getApplication().resources.configuration.locales[0]
        val flag = if (UiUtils.deviceFlag()) "1" else "0"
        // extinfo is a JSON array string holding the device model, the attribution id, "0", the
        // UiUtils device flag as "1" or "0", and language_country from the first configured
        // locale.
        assertEquals(JSONArray(listOf(Build.MODEL, "attr-1", "0", flag, locale.language + "_" + locale.country)).toString(), params["extinfo"])
    }

    @Test
    fun disabledOrMissingFieldClearsSession() {
        FacebookSdkLog.context = RuntimeEnvironment.getApplication()
        graph.indexingEnabled["123"] = false
        // With no attribution provider registered, the second extinfo entry is an empty string,
        // and a disabled reply leaves the session null.
        assertEquals("", JSONArray(fetchSession()["extinfo"]).getString(1))
        assertNull(AppIndexingManager.session)
        // An empty indexingEnabled map gives a reply without the field, which clears a previously
        // set session and leaves enabled false.
        graph.indexingEnabled.clear()
        AppIndexingManager.session = "old"
        fetchSession()
        assertNull(AppIndexingManager.session)
        assertFalse(AppIndexingManager.enabled.get())
    }

    @Test
    fun missingContextGoesToCrashGuard() {
        // setUp left the context null, so the check fails before any request is made: CrashGuard
        // disables AppIndexingManager and isCheckingSession stays true.
        DispatchRunnable(21, "123").run()
        assertTrue(CrashGuard.isDisabled(AppIndexingManager::class.java))
        assertTrue(graph.graphRequests.isEmpty())
        assertTrue(AppIndexingManager.isCheckingSession)
    }

    @Test
    fun viewScanReportsReadableTexts() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.title = "" // the action bar title is a TextView too
        val layout = LinearLayout(activity)
        // Of these five labels, the empty one, the 301-character one and the password field are
        // expected to be skipped, leaving "Buy" and the 300-character text, so 300 characters is
        // the longest text kept.
        for (text in listOf("Buy", "", "x".repeat(301), "y".repeat(300), "secret")) {
            layout.addView(TextView(activity).apply { setText(text) })
        }
        (layout.getChildAt(4) as TextView).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        activity.setContentView(layout)
        // Every reported view becomes its own request, with text, activity_name and view_class
        // params.
        DispatchRunnable(23, ViewObserverTask(WeakReference(activity))).run()
        val sent = graph.graphRequests.map { it.second }
        assertEquals(listOf("Buy", "y".repeat(300)), sent.map { it["text"] })
        assertEquals(activity.localClassName, sent[0]["activity_name"])
        assertEquals(TextView::class.java.name, sent[0]["view_class"])

        // A WeakReference to no activity scans nothing, so the request count stays at 2.
        DispatchRunnable(23, ViewObserverTask(WeakReference<Activity>(null))).run()
        assertEquals(2, graph.graphRequests.size)
    }
}
