/*
 * Robolectric tests for the conversions upload that a dispatched GraphRequestBuilder triggers.
 * Events from the request are mapped and queued in EventQueue, then sent to the gateway in batches
 * together with the credentials' access key. setUp gives each test an empty queue and credentials
 * that point at the gateway. The checks cover field mapping, install events, ignored requests,
 * missing credentials, batch size and queue cap, requeuing on an unreachable host, and malformed
 * JSON.
 */
package app.tasks

import conversions.Credentials
import conversions.EventQueue
import gateway.GatewayStandIn
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sdk.GraphRequestBuilder

@RunWith(RobolectricTestRunner::class)
class ConversionsUploadTest {
    private val gateway = GatewayStandIn("key-1")

    @Before
    fun setUp() {
        EventQueue.pendingEventList = mutableListOf()
        EventQueue.credentials = Credentials(gateway.url, "ds1", "key-1")
    }

    @After
    fun tearDown() = gateway.close()

    /**
     * Dispatches a GraphRequestBuilder with only its path, graph object and custom events set; the
     * default path "app/events" is one that leads to uploads.
     */
    private fun upload(graphObject: JSONObject?, customEvents: String = "", path: String? = "app/events") =
        DispatchRunnable(20, GraphRequestBuilder(path, graphObject, customEvents)).run()

    /**
     * Builds a CUSTOM_APP_EVENTS graph object plus any extra fields.
     */
    private fun custom(vararg fields: Pair<String, Any>) = JSONObject(mapOf("event" to "CUSTOM_APP_EVENTS", *fields))

    private val oneEvent = """[{"event_name":"level_up","event_time":5}]"""

    /**
     * Flattens the "data" arrays of every recorded upload into one list of sent events.
     */
    private fun sentEvents() = gateway.uploads.flatMap { body -> (0 until body.getJSONArray("data").length()).map { body.getJSONArray("data").getJSONObject(it) } }

    @Test
    fun customEventsAreMappedAndSent() {
        upload(
            custom("user_data" to """{"em":"h1"}""", "advertiser_id" to "adv", "app_version" to "1.2", "event_id" to "e9", "other" to "x"),
            """[{"event_name":"app_purchase","event_time":1700000000,"value":"9.5","currency":"EUR","extra":1},{"event_name":"level_up","event_time":5}]""",
        )
        assertEquals("key-1", gateway.uploads.single().getString("accessKey"))
        // Each event in custom_events gets the graph object's user_data and advertiser_id merged
        // into user_data, app_version under app_data and event_id, while "other" is dropped.
        val (first, second) = sentEvents()
        for (event in listOf(first, second)) {
            assertEquals("app", event.getString("action_source"))
            val userData = event.getJSONObject("user_data")
            assertEquals(listOf("h1", "adv", 2), listOf(userData.getString("em"), userData.getString("advertiser_id"), userData.length()))
            assertEquals("1.2", event.getJSONObject("app_data").getString("app_version"))
            assertEquals("e9", event.getString("event_id"))
            assertFalse(event.has("other"))
        }
        // app_purchase is renamed Purchase, its string value "9.5" becomes the number 9.5 beside
        // currency in custom_data, and "extra" is left out, so custom_data has 2 keys.
        assertEquals("Purchase", first.getString("event_name"))
        assertEquals(1700000000L, first.getLong("event_time"))
        assertEquals(9.5, first.getJSONObject("custom_data").getDouble("value"), 0.0)
        assertEquals("EUR", first.getJSONObject("custom_data").getString("currency"))
        assertEquals(2, first.getJSONObject("custom_data").length())
        // level_up keeps its name and gets no custom_data.
        assertEquals("level_up", second.getString("event_name"))
        assertFalse(second.has("custom_data"))
        assertTrue(EventQueue.pendingEvents().isEmpty())
    }

    @Test
    fun installEventNeedsTimestamp() {
        upload(JSONObject(mapOf("event" to "MOBILE_APP_INSTALL", "install_timestamp" to 42)))
        val event = sentEvents().single()
        assertEquals("MobileAppInstall", event.getString("event_name"))
        assertEquals(42, event.getInt("event_time"))
        // Without install_timestamp no event is made, so the upload count stays at 1.
        upload(JSONObject(mapOf("event" to "MOBILE_APP_INSTALL")))
        assertEquals(1, gateway.uploads.size)
    }

    @Test
    fun otherEventsAndBadRequestsAreIgnored() {
        // An unknown event type, a null graph object, a path with an extra segment and a null path
        // all queue nothing and send nothing.
        upload(JSONObject(mapOf("event" to "OTHER_EVENT")), oneEvent)
        upload(null, oneEvent)
        upload(custom(), oneEvent, "app/events/x")
        upload(custom(), oneEvent, null)
        assertTrue(EventQueue.pendingEvents().isEmpty())
        assertTrue(gateway.uploads.isEmpty())
    }

    @Test
    fun missingCredentialsStopEarly() {
        // Reflection writes null into the static credentials field, and the upload then stops
        // before queuing anything.
        EventQueue::class.java.getDeclaredField("credentials").apply { isAccessible = true }.set(null, null)
        upload(custom(), oneEvent)
        assertTrue(EventQueue.pendingEvents().isEmpty())
        assertTrue(gateway.uploads.isEmpty())
    }

    @Test
    fun sendsTenAtATimeAndCapsTheQueue() {
        // 22 queued events plus the new one make 23; one upload sends the 10 oldest, n 0 to 9, and
        // leaves 13.
        EventQueue.pendingEventList = MutableList(22) { mapOf("n" to it) }
        upload(custom(), oneEvent)
        assertEquals((0 until 10).toList(), sentEvents().map { it.getInt("n") })
        assertEquals(13, EventQueue.pendingEvents().size)

        gateway.uploads.clear()
        // 1003 queued events plus the new one make 1004; dropping n 0 to 3 cuts the queue to 1000,
        // then n 4 to 13 are sent, which leaves 990.
        EventQueue.pendingEventList = MutableList(1003) { mapOf("n" to it) }
        upload(custom(), oneEvent)
        assertEquals((4 until 14).toList(), sentEvents().map { it.getInt("n") })
        assertEquals(990, EventQueue.pendingEvents().size)
    }

    @Test
    fun unknownHostRequeuesAndRejectedKeyDrops() {
        // An unresolvable host puts the batch back in order: the old event n 0 stays first and the
        // new one follows, 2 in all.
        EventQueue.credentials = Credentials("http://gateway.invalid", "ds1", "key-1")
        EventQueue.pendingEventList = mutableListOf(mapOf("n" to 0))
        upload(custom(), oneEvent)
        assertEquals(2, EventQueue.pendingEvents().size)
        assertEquals(mapOf("n" to 0), EventQueue.pendingEvents()[0])

        // With key "wrong" the gateway still records the 3 events, the 2 requeued plus the new
        // one, and the queue ends empty, so nothing is requeued.
        EventQueue.credentials = Credentials(gateway.url, "ds1", "wrong")
        upload(custom(), oneEvent)
        assertEquals(3, sentEvents().size)
        assertTrue(EventQueue.pendingEvents().isEmpty())
    }

    @Test
    fun malformedJsonFieldsAreLeftOut() {
        // Unparseable user_data JSON is left out, while advertiser_id still fills user_data and
        // the event is sent.
        upload(custom("user_data" to "{not json", "advertiser_id" to "adv"), oneEvent)
        val event = sentEvents().single()
        assertEquals("""{"advertiser_id":"adv"}""", event.getJSONObject("user_data").toString())
        assertEquals("level_up", event.getString("event_name"))

        // Unparseable custom_events sends nothing and queues nothing.
        upload(custom(), "[{broken")
        assertEquals(1, gateway.uploads.size)
        assertTrue(EventQueue.pendingEvents().isEmpty())
    }
}
