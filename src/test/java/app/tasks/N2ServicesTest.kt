/*
 * Checks n_2 with an AuthManagerStandIn Binder, a KeyValueProvider registered under the Gservices
 * authority, an SmsRetrieverStandIn Binder, and a dialog cancel path that reaches an ApiManager
 * handler. The Gservices lookup keeps one loader across calls, so resetLoader runs n_2.K() after
 * every test to drop that loader and its content observer. Without this reset, a loader from one
 * test would carry into the next.
 */
package app.tasks

import accounts.AuthManagerStandIn
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.google.android.gms.internal.auth.Gservices
import com.google.android.gms.internal.auth.n_2
import dialog.DialogCancelHandler
import errors.ServiceError
import gmsapi.ApiManager
import gmsapi.DialogLifecycle
import java.io.IOException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import provider.KeyValueProvider
import sms.SmsClient
import sms.SmsRetrieverStandIn
import tasks.CompletionSource

@RunWith(RobolectricTestRunner::class)
class N2ServicesTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun resetLoader() = n_2.K()

    @Test
    fun authCallAnswersByHeldName() {
        val service = AuthManagerStandIn().apply { names.add("alice") }
        val options = Bundle().apply { putString("scope", "profile") }
        // For a held name, the call is expected to return null and pass the options Bundle through
        // to the service.
        assertNull(n_2(options, "alice").b(service))
        assertEquals("profile", service.lastOptions!!.getString("scope"))
        // For a name not held, the Error text in the reply Bundle becomes the ServiceError
        // message.
        assertEquals("NotHeld", assertThrows(ServiceError::class.java) { n_2(options, "bob").b(service) }.message)
        service.noBundle = true
        // When the service answers with no Bundle at all, an IOException is expected instead.
        assertEquals("Service unavailable.", assertThrows(IOException::class.java) { n_2(options, "alice").b(service) }.message)
    }

    @Test
    fun gservicesLookupNeedsPermissionAndKeepsOneLoader() {
        Robolectric.setupContentProvider(KeyValueProvider::class.java, Gservices.CONTENT_URI.authority).put("key", "value")
        // Without the READ_GSERVICES permission, the lookup is expected to return null even though
        // the provider holds the key. K() then drops the loader that this attempt created.
        assertNull(n_2.I(app).J("key"))
        n_2.K()

        shadowOf(app).grantPermissions("com.google.android.providers.gsf.permission.READ_GSERVICES")
        val loader = n_2.I(app)
        // With the permission granted, repeated calls return the same loader instance.
        assertSame(loader, n_2.I(app))
        assertEquals("value", loader.J("key"))
        assertNull(loader.J("unknown"))
        val resolver = shadowOf(app.contentResolver)
        // The kept loader is expected to hold exactly one observer on the Gservices URI. K() must
        // remove it, and the next I() must build a fresh loader.
        assertEquals(1, resolver.getContentObservers(Gservices.CONTENT_URI).size)
        n_2.K()
        assertTrue(resolver.getContentObservers(Gservices.CONTENT_URI).isEmpty())
        assertNotSame(loader, n_2.I(app))
    }

    /**
     * Records whether setResult ran, so a failure, which sets exception instead, can be told apart
     * from success.
     */
    private class Completion : CompletionSource() {
        var completed = false
        override fun setResult(r: Any?) {
            completed = true
            super.setResult(r)
        }
    }

    @Test
    fun smsCallIsCompletedByTheServiceCallback() {
        val service = SmsRetrieverStandIn()
        val success = Completion()
        n_2("request", null).l(SmsClient(service), success)
        assertEquals("request", service.request)
        assertTrue(success.completed)
        assertNull(success.exception)

        // A nonzero status sent back through the service callback is expected to fail the task
        // with a ServiceError carrying that code.
        service.status = 13
        val failure = Completion()
        n_2("request", null).l(SmsClient(service), failure)
        assertFalse(failure.completed)
        assertEquals(13, (failure.exception as ServiceError).code)
    }

    /**
     * Counts dismiss() calls, so the test can tell whether the cancel dismissed the dialog.
     */
    private class RecordingDialog(context: Context) : AlertDialog(context) {
        var dismissals = 0
        override fun dismiss() {
            dismissals++
            super.dismiss()
        }
    }

    @Test
    fun dialogCancelClearsPendingNotifiesManagerAndDismissesOnlyShowingDialog() {
        val handler = Handler(Looper.getMainLooper())
        // pending starts out non-null, so that its clearing by the cancel can be seen.
        val lifecycle = DialogLifecycle(ApiManager(handler)).apply { pending.set("request") }
        val showing = RecordingDialog(app).apply { show() }
        n_2(DialogCancelHandler(lifecycle), showing).H()
        assertNull(lifecycle.pending.get())
        // The cancel is expected to leave a message with what 3 queued on the manager's handler.
        assertTrue(handler.hasMessages(3))
        assertEquals(1, showing.dismissals)
        assertFalse(showing.isShowing)

        val hidden = RecordingDialog(app)
        n_2(DialogCancelHandler(lifecycle), hidden).H()
        // A dialog that was never shown is expected not to be dismissed.
        assertEquals(0, hidden.dismissals)
    }
}
