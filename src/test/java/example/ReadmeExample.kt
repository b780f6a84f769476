package example

import android.os.Handler
import android.os.Looper
import app.tasks.DispatchRunnable
import counting.ActivityCounter
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ts.TsReader
import util.ByteReader

/** The README's example: run by `mvn -B -q test -Dtest=ReadmeExample`, with Robolectric as the Android host. */
@RunWith(RobolectricTestRunner::class)
class ReadmeExample {
    @Test
    fun run() {
        // Task 15 on a handler: two activities stop, and the counter tells its listener when none is left.
        val counter = ActivityCounter(2) { println("no activity left") }
        val handler = Handler(Looper.getMainLooper())
        repeat(2) { handler.post(DispatchRunnable(15, counter)) }
        // Both posted tasks run here, before the count is printed.
        shadowOf(Looper.getMainLooper()).idle()
        println("count: ${counter.count}")

        // A PAT section (table 0, two programs) forwarded to the PID 0 reader, which is an n_2.
        val reader = TsReader(0)
        // Program 1 is on PID 0x100 and program 2 on PID 0x101: 0xE1 is the reserved bits 0xE0
        // plus the PID's high bits 0x1.
        reader.readers[0]!!.handler.c(ByteReader(byteArrayOf(0, 0x80.toByte(), 0, 0, 0, 0, 0, 0, 0, 1, 0xE1.toByte(), 0, 0, 2, 0xE1.toByte(), 1)))
        println("PMT readers: ${reader.pmtCount}, PIDs: ${reader.readers.keys.sorted()}")
    }
}
