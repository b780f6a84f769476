/*
 * Runs one of many small unrelated jobs, chosen by taskId. The target is cast to the type that the
 * chosen branch expects, so a mismatched pair fails with ClassCastException at run time. Most
 * branches only read or update fields of their target. Branches 19, 22, 23 and
 * fetchAppIndexingSession skip their work when CrashGuard reports the owning class disabled, and
 * hand any thrown error to CrashGuard. Branch 20 turns a graph request into a batched JSON upload
 * through EventQueue. Branch 18 starts a constraint-checked worker delegate, and branch 21 updates
 * AppIndexingManager's shared flags.
 */
package app.tasks

import activity.ActivityRecreator
import android.os.Build
import android.os.Bundle
import android.os.HandlerThread
import android.util.Log
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.impl.workers.ConstraintTrackingWorker
import appevents.ActivityLifecycleRef
import appevents.GraphRequestFactory
import appevents.ProcessEventsHelper
import appevents.ReasonHolder
import callbacks.ListenerUtilsCallback
import common.CallbackTask
import common.JsonUtil
import common.NetworkStatusChecker
import common.SharedStateHolder
import concurrent.ListenableWorkResult
import constraints.ConstraintsTracker
import conversions.AppEventField
import conversions.CustomKey
import conversions.EventMappings
import conversions.EventQueue
import conversions.EventType
import conversions.FieldType
import conversions.UploadCallback
import conversions.UserDataKey
import countdown.CountDownTask
import counting.ActivityCounter
import crash.CrashGuard
import device.UiUtils
import flush.FlushState
import flush.PeriodicFlushTask
import fonts.FontManagerHolder
import fragment.FragmentBase
import fragment.FragmentTransitionHelper
import futures.ResultFutureMarker
import images.ImageLoadTask
import indexing.AppEventsFlushWorker
import indexing.AppIndexingManager
import scheduling.ScheduledTask
import scheduling.TaskCallback
import sdk.FacebookSdkLog
import sdk.GraphRequestBuilder
import sdk.GraphRequestExecutor
import support.CastChecks
import tracking.TrackerState
import v4.WorkManagerImpl
import viewcontrol.ViewAction
import viewcontrol.ViewHolderController
import viewfilter.ViewFilter
import viewlayout.ViewLayoutTask
import viewscan.ViewHierarchyScanner
import viewscan.ViewObserverTask
import windowinfo.LayoutInfoSnapshot
import work.FailureResult
import work.RetryResult
import work.WorkerLogger
import worklog.WorkerLogTags
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Keeps no state beyond taskId and target. Values 2 and 3, and any value above 28, have no branch
 * of their own and fall to the else branch, which treats target as a FontManagerHolder.
 */
class DispatchRunnable(
    val taskId: Int,
    val target: Any
) : Runnable {
    override fun run() {
        when (taskId) {
            0 -> {
                val target = target as PendingRunnableHolder
                // Clearing pending after the call makes a second run a no-op, because the safe
                // call then skips.
                target.pending?.run()
                target.pending = null
            }
            1 -> {
                val target = target as DeferredTask
                DeferredTask.execute(target)
            }
            4 -> {
                val transitioningViews = target as ArrayList<View>
                FragmentTransitionHelper.setViewVisibility(4, transitioningViews)
            }
            5 -> {
                val target = target as FragmentBase
                // The bundle is dropped once it has been handed to performRestore, so a later run
                // restores nothing from this reference.
                target.viewOwner.savedStateController.performRestore(target.savedState)
                target.savedState = null
            }
            6 -> {
                val target = target as ProcessLifecycleOwner
                // ON_PAUSE is sent only when no activity is resumed. ON_STOP needs zero started
                // activities and pauseSent, so ON_STOP never goes out before ON_PAUSE. For
                // example, resumed 0 and started 0 dispatch ON_PAUSE and then ON_STOP; resumed 1
                // and started 0 dispatch ON_STOP only if an earlier run already set pauseSent.
                val resumed = target.resumedCounter
                val registry = target.registry
                if (resumed == 0) {
                    // pauseSent is set before the pause event is dispatched, so the ON_STOP check
                    // just below already sees it on the same run.
                    target.pauseSent = true
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                if (target.startedCounter == 0 && target.pauseSent) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    target.stopSent = true
                }
            }
            7 -> {
                CastChecks.check(target)
                throw NullPointerException()
            }
            8 -> {
                val target = target as ViewHolderController
                val action = target.currentState()
                // The listeners are released only after the current state, wrapped in a
                // ViewAction, has been dispatched.
                target.dispatch(action, 1028, ViewAction(action, 1))
                target.listeners.release()
            }
            9 -> {
                val target = target as PeriodicFlushTask
                // The threshold is 5 × 60 × 1000 = 300000 ms. Below it nothing happens. At or
                // above it the flush flag is raised and elapsedMs starts again from 0. The cast of
                // state to FlushState throws if the holder holds another type.
                if (target.elapsedMs >= 5L * 60 * 1000L) {
                    (target.stateHolder.state as FlushState).flushPending = true
                    target.elapsedMs = 0L
                }
            }
            10 -> {
                val target = target as ScheduledTask
                // The completed flag makes the branch run once: the optional listener gets the
                // payload, the task leaves the scheduler's activeTasks, and later runs do nothing.
                if (!target.completed) {
                    val listener = target.listener
                    if (listener != null) {
                        listener.onFinished(target.payload)
                    }
                    target.scheduler.activeTasks.remove(target)
                    target.completed = true
                }
            }
            11 -> {
                (target as TaskCallback).onResult(null)
            }
            12 -> {
                releaseCounter()
            }
            13 -> {
                (target as HandlerThread).quit()
            }
            14 -> {
                (target as ActivityRecreator).update()
            }
            15 -> {
                val target = target as ActivityCounter
                // The count goes down first and is checked after. Above zero nothing happens, and
                // exactly zero calls onEmpty. Below zero it throws with the count as message, so a
                // count of 0 before the run throws IllegalStateException("-1").
                target.count--
                when {
                    target.count > 0 -> Unit
                    target.count < 0 -> throw IllegalStateException(target.count.toString())
                    else -> target.listener.onEmpty()
                }
            }
            16 -> resetAndNotify()
            17 -> {
                val target = target as ListenerUtilsCallback
                // The callback is given a snapshot built from an empty list.
                target.accept(LayoutInfoSnapshot(emptyList()))
            }
            18 -> delegateWork()
            19 -> {
                val target = target as ReasonHolder
                // Skipped while CrashGuard marks ProcessEventsHelper disabled. Any Throwable from
                // the flush is passed to CrashGuard and does not leave run().
                if (!CrashGuard.isDisabled(ProcessEventsHelper::class.java)) {
                    try {
                        ProcessEventsHelper.flush(target)
                    } catch (th: Throwable) {
                        CrashGuard.handle(ProcessEventsHelper::class.java, th)
                    }
                }
            }
            20 -> {
                val target = target as GraphRequestBuilder
                // graphPath must split into exactly two segments, as "x/y" does. A null path, "x"
                // or "x/y/z" make the whole branch do nothing.
                val split = target.graphPath?.split("/")
                if (split !== null && split.size == 2) {
                    val baseUrl = try {
                        // Reading credentials before they are set throws
                        // UninitializedPropertyAccessException, and the branch then returns
                        // without queuing anything. With endpoint E and dataset D the URL is
                        // "E/capi/D/events".
                        val credentials = EventQueue.credentials
                        credentials.endpoint + "/capi/" + credentials.datasetId + "/events"
                    } catch (exception: UninitializedPropertyAccessException) {
                        return
                    }
                    val eventJObj = target.graphObject
                    val eventList = if (eventJObj !== null) {
                        // The request's customEvents replaces any "custom_events" entry already in
                        // the graph object. A null graph object gives a null eventList and an
                        // early return.
                        val eventDataMap = JsonUtil.toMap(eventJObj).toMutableMap()
                        eventDataMap["custom_events"] = target.customEvents

                        val eventFieldMappings = EventMappings.fieldMappings
                        val userData = mutableMapOf<String, Any?>()
                        val appData = mutableMapOf<String, Any?>()
                        val events = arrayListOf<Any?>()
                        val customProperties = mutableMapOf<String, Any?>()

                        // The map must hold a String under "event". Any name other than the two
                        // listed maps to OTHER, which produces no events.
                        val eventType = when (eventDataMap["event"] as String) {
                            "MOBILE_APP_INSTALL" -> EventType.MOBILE_APP_INSTALL
                            "CUSTOM_APP_EVENTS" -> EventType.CUSTOM
                            else -> EventType.OTHER
                        }

                        if (eventType !== EventType.OTHER) {
                            for (item in eventDataMap.entries) {
                                val fullName = item.key
                                val value = item.value

                                // This is a linear search of the enum by rawValue. A known key
                                // with no entry in fieldMappings is skipped by the continue.
                                val fieldKey = UserDataKey.values().find { key -> fullName == key.rawValue }
                                if (fieldKey !== null) {
                                    val fieldMapping = eventFieldMappings[fieldKey]
                                    if (fieldMapping === null) continue
                                    when (fieldMapping.section) {
                                        FieldType.APP_DATA -> {
                                            // A mapping without an output field drops the value.
                                            fieldMapping.field?.let { appData[it.rawValue] = value }
                                        }
                                        FieldType.USER_DATA -> {
                                            // USER_DATA holds a JSON string whose fields are
                                            // merged into user_data. Malformed JSON leaves those
                                            // fields out.
                                            if (fieldKey === UserDataKey.USER_DATA) {
                                                try {
                                                    val userEvent = JsonUtil.toMap(JSONObject(value as String))
                                                    userData.putAll(userEvent)
                                                } catch (e: JSONException) {
                                                    /* no op */
                                                }
                                            } else {
                                                fieldMapping.field?.let { userData[it.rawValue] = value }
                                            }
                                        }
                                        else -> {}
                                    }
                                } else if (fullName == "custom_events" && eventType === EventType.CUSTOM && value is String) {
                                    // customEvents stays null when the JSON does not parse or the
                                    // array is empty, and then nothing is added to events.
                                    var customEvents: MutableList<Any?>? = null
                                    try {
                                        val customEventsArr = JSONArray(value)
                                        val eventsList = arrayListOf<Any?>()
                                        for (eventJSONObj in JsonUtil.toList(customEventsArr)) {
                                            eventsList.add(JsonUtil.toMap(JSONObject(eventJSONObj)))
                                        }

                                        if (eventsList.isNotEmpty()) {
                                            customEvents = mutableListOf()
                                            for (customEvent in eventsList) {
                                                val eventData = mutableMapOf<String, Any?>()
                                                val customData = mutableMapOf<String, Any?>()
                                                // Each key must match both an AppEventField and an
                                                // entry in parameterMappings; any other key is
                                                // dropped from that event.
                                                for (key in (customEvent as Map<String, Any?>).keys) {
                                                    val eventKey = AppEventField.values().find { it.rawValue == key }
                                                    val field = EventMappings.parameterMappings[eventKey]
                                                    if (eventKey == null || field == null) continue else {
                                                        val outputTargetMapping = field.output
                                                        val fieldSource = field.section
                                                        if (fieldSource != null) {
                                                            // Keys whose mapping has a section are kept only for
                                                            // CUSTOM_DATA, normalized through normalizeValue.
                                                            // Every other section is ignored.
                                                            if (fieldSource === FieldType.CUSTOM_DATA) {
                                                                customData[outputTargetMapping.rawValue] = EventMappings.normalizeValue(customEvent[key] as Any, key)
                                                            }
                                                        } else {
                                                            try {
                                                                // Keys with no section are kept only for the event
                                                                // name and event time; any other such key hits
                                                                // continue. A wrong value type throws
                                                                // ClassCastException, which is caught, so that key
                                                                // is left out.
                                                                eventData[outputTargetMapping.rawValue] = if (eventKey == AppEventField.EVENT_NAME && customEvent[key] as String? != null) {
                                                                    var eventName = customEvent[key] as String
                                                                    val eventNameMapping = EventMappings.eventNameMappings
                                                                    // A name found in eventNameMappings is replaced by
                                                                    // its mapped rawValue. A key that maps to null
                                                                    // becomes "", and names not in the map pass through
                                                                    // unchanged.
                                                                    if (eventNameMapping.containsKey(eventName)) {
                                                                        eventName = eventNameMapping[eventName]?.rawValue ?: ""
                                                                    }
                                                                    eventName
                                                                } else if (eventKey == AppEventField.EVENT_TIME && customEvent[key] as Int? != null) {
                                                                    EventMappings.normalizeValue(customEvent[key] as Any, key)
                                                                } else continue
                                                            } catch (e: ClassCastException) {
                                                                /* no op */
                                                            }
                                                        }
                                                    }
                                                }

                                                // custom_data is attached only when at least one
                                                // value went into it.
                                                if (customData.isNotEmpty()) {
                                                    eventData["custom_data"] = customData
                                                }

                                                // Every parsed custom event adds one entry to the
                                                // list, even when none of its keys survived and
                                                // eventData is empty.
                                                customEvents.add(eventData)
                                            }
                                        }
                                    } catch (exception: JSONException) {
                                        /* no op */
                                    }

                                    if (customEvents !== null) {
                                        events.addAll(customEvents)
                                    }
                                } else {
                                    // A top-level key matched by nothing above is kept only if it
                                    // equals a CustomKey rawValue, and it is stored under its own
                                    // name.
                                    val custom = CustomKey.values().find { it.rawValue == fullName }
                                    if (custom !== null) {
                                        customProperties[fullName] = value
                                    }
                                }
                            }
                        }
                        if (eventType !== EventType.OTHER) {
                            val installTimestamp = eventDataMap["install_timestamp"]
                            // This base map is shared by every outgoing event: action_source
                            // "app", user_data, app_data, then the custom properties.
                            val eventMap = mutableMapOf<String, Any?>()
                            eventMap["action_source"] = "app"
                            eventMap["user_data"] = userData
                            eventMap["app_data"] = appData
                            eventMap.putAll(customProperties)
                            when (eventType) {
                                EventType.MOBILE_APP_INSTALL -> {
                                    // An install event needs install_timestamp; without it the
                                    // list is null and nothing is queued. Otherwise exactly one
                                    // event named "MobileAppInstall" goes out, timed by that
                                    // timestamp.
                                    if (installTimestamp === null) null else {
                                        val installEventMap = mutableMapOf<String, Any?>()
                                        installEventMap.putAll(eventMap)
                                        installEventMap["event_name"] = "MobileAppInstall"
                                        installEventMap["event_time"] = installTimestamp
                                        mutableListOf(installEventMap)
                                    }
                                }

                                EventType.CUSTOM -> {
                                    if (events.isNotEmpty()) {
                                        // Each custom event is laid over a copy of the base map,
                                        // so its own keys win on a clash. Two parsed events yield
                                        // two outgoing maps.
                                        events.map { event ->
                                            val eventResp = mutableMapOf<String, Any?>()
                                            eventResp.putAll(eventMap)
                                            eventResp.putAll(event as Map<String, Any?>)
                                            eventResp
                                        }
                                    } else null
                                }
                                EventType.OTHER -> null
                            }
                        } else null
                    } else null
                    if (eventList === null) return
                    EventQueue.pendingEvents().addAll(eventList)
                    // The queue holds at most 1000 entries and the oldest are dropped first. For
                    // example, 995 queued plus 10 new gives 1005, so clip is 5 and the first five
                    // are discarded.
                    val clip = (EventQueue.pendingEvents().size - 1000).coerceAtLeast(0)
                    if (clip > 0) EventQueue.pendingEventList = EventQueue.pendingEvents().drop(clip).toMutableList()

                    // At most 10 events are taken from the front and then cleared from the queue
                    // before the upload starts. With 23 queued, 10 are sent and 13 remain.
                    val eventToSend = EventQueue.pendingEvents().take(10.coerceAtMost(EventQueue.pendingEvents().size))
                    EventQueue.pendingEvents().subList(0, 10.coerceAtMost(EventQueue.pendingEvents().size)).clear()
                    val batch = JSONArray(eventToSend)
                    val data = mutableMapOf<String, Any?>()
                    data["data"] = batch
                    val credentials = EventQueue.credentials
                    // The access key travels in the JSON body next to the "data" array; it is not
                    // sent as a header.
                    data["accessKey"] = credentials.accessKey
                    val rawRequestObj = JSONObject(data)

                    // toString(2) throws JSONException on a NaN or infinite number, where
                    // toString() would return null.
                    rawRequestObj.toString(2)
                    val requestData = rawRequestObj.toString()
                    val headers = mapOf("Content-Type" to "application/json")
                    val callback = UploadCallback(0, eventToSend)
                    var con: HttpURLConnection? = null
                    try {
                        // Setup connection
                        val url = URL(baseUrl)
                        con = url.openConnection() as HttpURLConnection
                        con.requestMethod = "POST"
                        for (key in headers.keys) {
                            con.setRequestProperty(key, headers[key])
                        }
                        // This always evaluates to true here, because the method was set to POST
                        // just above. Writing the body needs doOutput.
                        con.doOutput = con.requestMethod == "POST" || con.requestMethod == "PUT"
                        // Only a connect timeout of 60 seconds is set on this connection.
                        con.connectTimeout = 60_000

                        // Perform upload
                        val os: OutputStream = BufferedOutputStream(con.outputStream)
                        // use() closes the writer, and with it the buffered stream under it, even
                        // when write throws. An IOException there reaches the catch below.
                        BufferedWriter(OutputStreamWriter(os, "UTF-8")).use { osw ->
                            osw.write(requestData)
                            osw.flush()
                        }
                        os.close()

                        // Handle response
                        val responseStringBuilder = StringBuilder()
                        // The body is read only for codes listed in successCodes, since
                        // getInputStream throws for error statuses. Any other code reaches the
                        // callback with an empty string, so 400 gives ("", 400).
                        if (con.responseCode in EventQueue.successCodes) {
                            BufferedReader(InputStreamReader(con.inputStream, "UTF-8")).use { bufferedReader ->
                                var responseLine: String? = null
                                // Lines are appended without their line breaks.
                                while (bufferedReader.readLine().also { responseLine = it } != null) {
                                    responseStringBuilder.append(responseLine)
                                }
                            }
                        }
                        val response = responseStringBuilder.toString()
                        callback.onResponse(response, con.responseCode)
                    } catch (e: IOException) {
                        // An unresolvable host or any other IO error is reported to the callback
                        // as status 503 with no body, so the batch is queued again.
                        callback.onResponse(null, 503)
                    } finally {
                        // con is still null if URL parsing or openConnection failed, and the safe
                        // call skips the disconnect.
                        con?.disconnect()
                    }
                }
            }
            21 -> fetchAppIndexingSession()
            22 -> {
                val target = target as AppEventsFlushWorker
                // Same guard pattern as branch 19, applied to AppEventsFlushWorker.
                if (!CrashGuard.isDisabled(AppEventsFlushWorker::class.java)) {
                    try {
                        target.flush()
                    } catch (th: Throwable) {
                        CrashGuard.handle(AppEventsFlushWorker::class.java, th)
                    }
                }
            }
            23 -> {
                val target = target as ViewObserverTask
                if (!CrashGuard.isDisabled(ViewObserverTask::class.java)) {
                    try {
                        // The inner catch silently swallows any Exception from the scan. Only
                        // non-Exception Throwables reach CrashGuard.
                        val activityRef = target.activityRef
                        try {
                            // The activity is read through the reference twice. If it has been
                            // collected, either value is null and no view is scanned.
                            val rootView: View? = UiUtils.rootViewOf(activityRef.get())
                            val activityName = activityRef.get()?.localClassName
                            if (rootView != null && activityName != null) {
                                val viewTree = ViewHierarchyScanner.collectViews(rootView)
                                for (view in viewTree) {
                                    if (!ViewFilter.isExcluded(view)) {
                                        val text = ViewHierarchyScanner.textOf(view)
                                        // Only views that are not excluded and have between 1 and
                                        // 300 characters of text are passed on. A view with 301
                                        // characters is skipped.
                                        if (text.isNotEmpty() && text.length <= 300) {
                                            GraphRequestFactory.processView(view, rootView, activityName)
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            /*no op*/
                        }
                    } catch (th: Throwable) {
                        CrashGuard.handle(ViewObserverTask::class.java, th)
                    }
                }
            }
            24 -> {
                val target = target as SharedStateHolder
                SharedStateHolder.process(target)
            }
            25 -> {
                val target = target as CallbackTask
                // The check runs on the thread that executes this runnable, and its result goes
                // straight to the task's callback.
                val hasAuthenticated = NetworkStatusChecker.isEnabled(target.key)
                target.callback.onResult(hasAuthenticated)
            }
            26 -> {
                target as ActivityLifecycleRef
            }
            27 -> {
                val target = target as ViewLayoutTask
                target.refresh()
            }
            28 -> {
                val target = target as ImageLoadTask
                // load() runs synchronously on the executing thread, and its result is delivered
                // directly.
                target.callback.deliver(target.source.load())
            }
            else -> {
                val target = target as FontManagerHolder
                target.loader.jni.prefetchDefaultFontManager()
            }
        }
    }

    /**
     * All steps happen under target.lock, and the early return on cancellation also releases it.
     * Going from 1 to 0 calls finish(). A further release drops to -1 and calls fail with
     * IllegalStateException. Values still above zero do nothing.
     */
    private fun releaseCounter() {
        val target = target as CountDownTask
        synchronized(target.lock) {
            if (target.cancelled) return
            target.remaining--
            val counter = target.remaining
            if (counter <= 0) {
                if (counter < 0) {
                    target.fail(IllegalStateException())
                } else {
                    target.finish()
                }
            }
        }
    }

    /**
     * The flag is cleared and the listener is called while the lock is held, so onReset runs
     * inside the lock.
     */
    private fun resetAndNotify() {
        val target = target as TrackerState
        synchronized(target.lock) {
            target.pending = false
            target.listener.onReset()
        }
    }

    private fun delegateWork() {
        val target = target as ConstraintTrackingWorker
        // Nothing is done once the future already holds a ResultFutureMarker.
        if (target.future.value is ResultFutureMarker) {
            return
        }
        // The delegate class name comes from the worker's input data under this fixed key. A
        // missing, non-String or empty value fails the work at once.
        val className = target.workerParams.inputData.values["androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME"] as? String
        val logger = WorkerLogger.get()
        if (className.isNullOrEmpty()) {
            logger.error(WorkerLogTags.tag, "No worker to delegate to.")
            target.future.set(FailureResult())
        } else {
            target.delegate = target.workerParams.workerFactory.createWorker(target.appContext, className, target.workerParams)
            // The factory may return null for the name, and that also ends in FailureResult.
            if (target.delegate == null) {
                logger.debug(WorkerLogTags.tag, "No worker to delegate to.")
                target.future.set(FailureResult())
            } else {
                val workManager = WorkManagerImpl.getInstance(target.appContext)
                val workSpecDao = workManager.workDatabase.workSpecDao()
                // The work spec is looked up by this worker's id. A missing spec fails the work
                // instead of retrying it.
                val workSpec = workSpecDao.getWorkSpec(target.workerParams.id.toString())
                if (workSpec === null) {
                    target.future.set(FailureResult())
                } else {
                    val constraintsTracker = ConstraintsTracker(workManager.trackers, target)
                    // The tracker is given only this one spec, so the check below covers this
                    // worker's own constraints alone.
                    constraintsTracker.replace(listOf(workSpec))
                    if (constraintsTracker.areAllConstraintsMet(target.workerParams.id.toString())) {
                        logger.debug(WorkerLogTags.tag, "Constraints met for delegate $className")
                        try {
                            // On success the delegate's future is watched by a
                            // PairedDispatchRunnable, which runs on the worker's background
                            // executor.
                            val innerFuture: ListenableWorkResult = target.delegate!!.startWork()
                            innerFuture.addListener(PairedDispatchRunnable(target, innerFuture, 26), target.workerParams.backgroundExecutor)
                        } catch (throwable: Throwable) {
                            // The stack trace is logged only when the logger level is at DEBUG or
                            // lower.
                            if (logger.loggingLevel <= Log.DEBUG) {
                                Log.d(WorkerLogTags.tag, "Delegated worker $className threw exception in startWork.", throwable)
                            }
                            // The unmet flag is read under the worker's lock. Constraints that
                            // became unmet during startWork lead to a retry; any other throw is a
                            // failure.
                            synchronized(target.lock) {
                                if (target.areConstraintsUnmet) {
                                    logger.debug(WorkerLogTags.tag, "Constraints were unmet, Retrying.")
                                    target.future.set(RetryResult())
                                } else {
                                    target.future.set(FailureResult())
                                }
                            }
                        }
                    } else {
                        logger.debug(WorkerLogTags.tag, "Constraints not met for delegate $className. Requesting retry.")
                        // Constraints not met at start give RetryResult rather than FailureResult.
                        target.future.set(RetryResult())
                    }
                }
            }
        }
    }

    private fun fetchAppIndexingSession() {
        // For this branch the target is the app id string that prefixes the request path.
        val appId = target as String
        if (CrashGuard.isDisabled(AppIndexingManager::class.java)) return
        try {
            val params = Bundle()
            val attribution = GraphRequestFactory.attributionFor(FacebookSdkLog.applicationContext())
            // extinfo is a JSON array of five strings: model, attribution identifier or "", "0",
            // the device flag as "1" or "0", and language_country such as "en_US".
            val extInfoParam = JSONArray()
            extInfoParam.put(Build.MODEL ?: "")
            if (attribution?.identifier() !== null) {
                extInfoParam.put(attribution.identifier())
            } else {
                extInfoParam.put("")
            }
            extInfoParam.put("0")
            extInfoParam.put(if (UiUtils.deviceFlag()) "1" else "0")
            var locale: Locale? = null
            try {
                // Any exception while reading the configured locale is swallowed, and the default
                // locale is used instead.
                locale = FacebookSdkLog.applicationContext().resources.configuration.locale
            } catch (e: Exception) {
                /* no op */
            }
            if (locale === null) {
                locale = Locale.getDefault()
            }
            extInfoParam.put(locale.language + "_" + locale.country)
            val extInfo = extInfoParam.toString()

            params.putString("device_session_id", AppIndexingManager.deviceSessionId())
            params.putString("extinfo", extInfo)
            // Formatting with Locale.US keeps the path from being localized. The result is
            // "<appId>/app_indexing_session".
            val response: JSONObject? = GraphRequestExecutor.post(String.format(Locale.US, "%s/app_indexing_session", appId), params, null).execute().json

            // A null response or a missing field counts as false. When disabled, the session is
            // cleared; when enabled, the registered listener, if any, is started.
            AppIndexingManager.enabled.set(response?.optBoolean("is_app_indexing_enabled", false) ?: false)
            if (!AppIndexingManager.enabled.get()) {
                AppIndexingManager.session = null
            } else {
                AppIndexingManager.listener?.start()
            }
            // This reset is reached only when nothing above threw. A Throwable goes to CrashGuard
            // and leaves isCheckingSession as it was.
            AppIndexingManager.isCheckingSession = false
        } catch (t: Throwable) {
            CrashGuard.handle(AppIndexingManager::class.java, t)
        }
    }
}
