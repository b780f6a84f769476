/*
 * Exercises calls to n_2 with different arguments: gradient stops, a permission result callback,
 * fragment lifecycle dispatch, a stream table parse, an EnumSet factory, media event forwarding, a
 * binary message handler and a login dispatcher. Each test builds its inputs from small local
 * fakes and asserts only on what reaches those fakes, so no test shares state with another. The
 * stream test goes through the entry and parse helpers, which assemble raw section bytes and feed
 * them to the reader registered under PID 0.
 */
package app.tasks

import android.os.Handler
import android.os.Looper
import channel.MessageChannel
import channel.ReplyAdapter
import com.google.android.gms.internal.auth.n_2
import dispatch.RegistryDispatcher
import drm.DrmEventListener
import fragment.FragmentBase
import fragment.FragmentHost
import java.io.IOException
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import java.util.EnumSet
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import json.JsonTypeException
import messages.BinaryReply
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import plugin.MessageCodec
import plugin.MessageHandler
import plugin.Result
import player.PlaybackSources
import player.SourceHolder
import protocol.MessageType
import session.SessionService
import source.LoadData
import source.LoadInfo
import source.PeriodId
import source.SourceEventListener
import ts.PmtReader
import ts.TsReader
import util.ByteReader
import util.LooperHandler

/**
 * Robolectric supplies the Android classes these tests construct, such as Handler, Looper and the
 * main looper's shadow.
 */
@RunWith(RobolectricTestRunner::class)
class N2CallbacksTest {
    @Test
    fun gradientsPairColorsWithStops() {
        // With no stops given, the stops are expected to be spread evenly from 0 to 1: two colors
        // give 0 and 1, and three give 0, 0.5 and 1.
        assertArrayEquals(floatArrayOf(0f, 1f), n_2(1, 2).b as FloatArray, 0f)
        assertArrayEquals(floatArrayOf(0f, 0.5f, 1f), n_2(1, 2, 3).b as FloatArray, 0f)
        // Colors and stops arrive here as lists of boxed values and are expected to come out as a
        // primitive IntArray and FloatArray in the same order.
        val listed = n_2(arrayListOf<Any>(7, 8), arrayListOf<Any>(0.25f, 0.75f))
        assertArrayEquals(intArrayOf(7, 8), listed.a_3 as IntArray)
        assertArrayEquals(floatArrayOf(0.25f, 0.75f), listed.b as FloatArray, 0f)
    }

    @Test
    fun permissionResultReachesResult() {
        // Records success values and error codes in one list, so the order of outcomes can be
        // checked.
        val calls = mutableListOf<Any?>()
        val result = object : Result {
            override fun success(result: Any?) { calls.add(result) }
            override fun error(code: String?, message: String?, details: Any?) { calls.add(code) }
        }
        val callback = n_2(null, result)
        // e(true) and e(false) are expected to pass their boolean to success, and o() to report
        // the error code permissionRequestInProgress, all in call order.
        callback.e(true)
        callback.e(false)
        callback.o()
        assertEquals(listOf(true, false, "permissionRequestInProgress"), calls)
    }

    @Test
    fun fragmentDispatchReachesParentFirst() {
        // Builds a chain in which f lives in child, and child's parent fragment lives in another
        // host, so dispatches on child can be checked against the parent's dispatcher.
        val parent = FragmentBase(FragmentHost(null))
        val child = FragmentHost(parent)
        val f = FragmentBase(child)
        val dispatches = listOf<(n_2) -> Unit>(
            { it.A(f, false) }, { it.B(f, null, false) }, { it.C(f, false) }, { it.D(f, false) },
            { it.E(f, null, false) }, { it.F(f, false) }, { it.h(f, false) }, { it.r(f, false) },
            { it.s(f, false) }, { it.t(f, false) }, { it.u(f, false) }, { it.v(f, false) },
            { it.y(f, false) }, { it.z(f, false) })
        // First pass: with no listeners registered anywhere, none of the 14 dispatches may throw.
        dispatches.forEach { it(child.lifecycleDispatcher) }
        @Suppress("UNCHECKED_CAST")
        (parent.fragmentHost.lifecycleDispatcher.b as CopyOnWriteArrayList<Any>).add(Any())
        dispatches.forEach { dispatch -> assertThrows(NullPointerException::class.java) { dispatch(child.lifecycleDispatcher) } }
    }

    /**
     * Packs one 4-byte entry: the program number as two bytes, then the PID's high bits OR 0xE0,
     * then its low byte. For example, entry(1, 0x100) gives 0, 1, 0xE1, 0x00.
     */
    private fun entry(program: Int, pid: Int) =
        listOf(program shr 8, program and 0xFF, 0xE0 or (pid shr 8), pid and 0xFF)

    private fun parse(mode: Int, tableId: Int, syntax: Int): TsReader {
        // A header of table id, syntax byte and six zero bytes, then four entries. Program 0 maps
        // to 0x10, and the last entry repeats PID 0x100 so that single registration of a repeated
        // PID can be checked.
        val bytes = listOf(tableId, syntax, 0, 0, 0, 0, 0, 0) +
            entry(0, 0x10) + entry(1, 0x100) + entry(2, 0x200) + entry(3, 0x100)
        val reader = TsReader(mode)
        // Feeds the bytes to the handler of the reader that exists under PID 0 from construction;
        // readers gains a key for each PID that handler registers.
        reader.readers[0]!!.handler.c(ByteReader(ByteArray(bytes.size) { bytes[it].toByte() }))
        return reader
    }

    @Test
    fun patRegistersEachNewPmtPidOnce() {
        val reader = parse(0, 0, 0xB0)
        // Program 0 (PID 0x10) is expected to be skipped and the repeated 0x100 to count once. In
        // mode 0, key 0 itself is no longer listed afterwards.
        assertEquals(setOf(0x100, 0x200), reader.readers.keys)
        assertEquals(2, reader.pmtCount)
        assertEquals(0x200, (reader.readers[0x200]!!.handler as PmtReader).pid)
        // Mode 2 is expected to keep key 0 alongside the two new PIDs.
        assertEquals(setOf(0, 0x100, 0x200), parse(2, 0, 0xB0).readers.keys)
        // A table id of 2, or a syntax byte of 0x30 (0xB0 without its top bit), is expected to
        // leave both the keys and the count untouched.
        for (ignored in listOf(parse(0, 2, 0xB0), parse(0, 0, 0x30))) {
            assertEquals(setOf(0), ignored.readers.keys)
            assertEquals(0, ignored.pmtCount)
        }
    }

    /**
     * Exists only so reflection can read a field whose generic type carries TimeUnit as the
     * EnumSet's element type.
     */
    private class Holder {
        lateinit var units: EnumSet<TimeUnit>
    }

    @Test
    fun enumSetFactoryNeedsTheEnumClass() {
        // genericType is a ParameterizedType that includes TimeUnit, unlike the raw
        // EnumSet::class.java used below.
        val type = Holder::class.java.getDeclaredField("units").genericType
        assertEquals(EnumSet.noneOf(TimeUnit::class.java), n_2(null, type).f())
        // With the raw class no element type is known, so f() is expected to throw
        // JsonTypeException rather than build a set.
        assertThrows(JsonTypeException::class.java) { n_2(null, EnumSet::class.java).f() }
    }

    @Test
    fun mediaEventsReachTheSameDownstreamMethodInOuterTimeline() {
        val calls = mutableListOf<Pair<String, List<Any?>>>()
        // One dynamic proxy implements both listener interfaces and records every call by method
        // name and argument list, whichever interface it came through.
        val downstream = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SourceEventListener::class.java, DrmEventListener::class.java)) { _, method, args ->
            calls.add(method.name to args.toList())
            null
        }
        // The holder knows only period p with sequence number 4 and carries an index offset of 5.
        val holder = SourceHolder("child").apply { periods.add(PeriodId("p", 4)); indexOffset = 5 }
        val events = n_2(PlaybackSources(LooperHandler(Handler(Looper.getMainLooper())), downstream as SourceEventListener, downstream as DrmEventListener), holder)
        val info = LoadInfo()
        val data = LoadData()
        val error = IOException()
        val posts = mapOf<String, (PeriodId) -> Unit>(
            "L" to { events.L(2, it, 9) }, "d" to { events.d(2, it) }, "g" to { events.g(2, it) },
            "N" to { events.N(2, it, info, data) }, "j" to { events.j(2, it) }, "i" to { events.i(2, it, info, data) },
            "k" to { events.k(2, it, info, data) }, "p" to { events.p(2, it, data) },
            "m" to { events.m(2, it, info, data, error, true) }, "n" to { events.n(2, it, data) },
            "w" to { events.w(2, it) }, "x" to { events.x(2, it, error) })
        // Period unowned is not in the holder, so these twelve posts are expected to reach no
        // listener at all.
        posts.values.forEach { it(PeriodId("unowned", 3)) }
        posts.values.forEach { it(PeriodId("p", 4)) }
        // Runs everything queued on the main looper, which the forwarding Handler targets, before
        // anything is checked.
        shadowOf(Looper.getMainLooper()).idle()

        // Only the twelve owned events arrive, each once, in posting order (mapOf keeps insertion
        // order), and each reaches the listener method of the same name.
        assertEquals(posts.keys.toList(), calls.map { it.first })
        val extra = mapOf("L" to listOf(9), "N" to listOf(info, data), "i" to listOf(info, data), "k" to listOf(info, data),
            "p" to listOf(data), "n" to listOf(data), "m" to listOf(info, data, error, true), "x" to listOf(error))
        for ((name, args) in calls) {
            // The window index is expected to be shifted by indexOffset: 2 + 5 = 7.
            assertEquals(name, 7, args[0])
            val period = args[1] as PeriodId
            // The period uid is expected to become the pair of holder id and child uid, while
            // sequence number 4 is kept.
            assertEquals(android.util.Pair.create("child", "p"), period.uid)
            assertEquals(4L, period.sequenceNumber)
            // The remaining arguments must pass through unchanged; events absent from extra carry
            // nothing beyond index and period.
            assertEquals(name, extra[name] ?: emptyList<Any>(), args.drop(2))
        }
    }

    @Test
    fun binaryMessagesAreDecodedHandledAndRepliedEncoded() {
        // A UTF-8 string codec; decode consumes the buffer's remaining bytes.
        val codec = object : MessageCodec {
            override fun decode(message: ByteBuffer) = Charsets.UTF_8.decode(message).toString()
            override fun encode(message: Any?): ByteBuffer = Charsets.UTF_8.encode(message as String)
        }
        val sent = mutableListOf<String?>()
        // Decodes each reply back to text, and records null when the reply buffer itself is null.
        val reply = BinaryReply { sent.add(it?.let { buffer -> Charsets.UTF_8.decode(buffer).toString() }) }
        val echo = MessageHandler { message, replyTo: ReplyAdapter -> replyTo.reply((message as String).uppercase()) }
        // A handler that throws, to check that the exception does not escape q.
        val failing = MessageHandler { _, _ -> throw IllegalStateException() }
        val channel = MessageChannel("greetings", codec)
        n_2(channel, echo).q(codec.encode("hi"), reply)
        n_2(channel, failing).q(codec.encode("hi"), reply)
        // The echo handler's uppercased text comes back encoded, and the failing handler is
        // expected to produce a null reply instead of an exception.
        assertEquals(listOf("HI", null), sent)
    }

    @Test
    fun loginMessageStartsTheSessionOfItsUser() {
        // The test expects n_2(9) to connect a RegistryDispatcher to a SessionService, so that a
        // Login message carrying a name starts that user's session.
        val login = n_2(9)
        (login.b as RegistryDispatcher).dispatch(MessageType.Login.code, "alice")
        assertEquals("alice", (login.a_3 as SessionService).user)
    }
}
