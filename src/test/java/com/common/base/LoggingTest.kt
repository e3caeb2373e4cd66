/*
 * Robolectric tests that start the real app. Setup clears two singleton fields by reflection,
 * starts the app through AppSession and sends RxJava's io work to the calling thread. The first
 * test makes a failing HTTP call and logs a native crash, then checks that both reached the stub
 * backend and left the store. The second checks that a failed upload keeps its rows for a later
 * uploadLogs. The third polls the backend for the event reporter's timed batch.
 */
package com.common.base

import android.os.Looper
import com.common.base.log.AppDatabase
import com.common.base.log.MlsLog
import com.google.gson.JsonObject
import im.maka.wenzy.base.MakaApplicationLike
import im.maka.wenzy.base.SampleApplication
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.AppSession
import testsupport.StubBackend
import com.common.base.log.LogManager as LogStore

/** The log store (Room, batch upload to mls/v1/log) and the event reporter, from the app's start against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoggingTest {
    private val app = SampleApplication.getInstance()

    @Before
    fun startTheApp() {
        // The store and its database are kept a process: let this test's Application open them.
        LogStore::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // The app must start after the reset; otherwise it would reuse a store bound to the
        // previous test's Application.
        AppSession.startApp()
        // Background work then runs on the calling thread, so a step is done once the main looper is idle.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun undoInit() {
        // Restores the io scheduler, so later tests in the process get real background threads
        // again.
        RxJavaPlugins.reset()
        StubBackend.start()
        // Clears what the app start left, so the next test can start the app afresh.
        AppSession.resetProcessState()
    }

    @Test
    fun eventsTheAppLogsAreStoredThenSentInOneBatchAndRemoved() {
        val server = StubBackend.start()
        // An answer whose code is not 200: the app's client stores it as a development log.
        val url = "https://apiv5.app.example/no/such/endpoint"
        // The app's own Retrofit call factory is used so that its client handles the reply; close
        // releases the response, whose body is never read.
        MakaApplicationLike.getAppComponent().retrofit.callFactory().newCall(Request.Builder().url(url).build()).execute().close()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(stored().any { it.action == "development_log" && it.context.contains(url) })

        // A crash is stored and starts the upload of everything stored.
        LogStore.getInstance(app).logNativeCrash("IllegalStateException: sent in a batch")
        shadowOf(Looper.getMainLooper()).idle()

        // Every log the backend received, each parsed as a JSON object.
        val sent = server.logs().map { it.asJsonObject }
        // single fails if the network error arrived zero times or more than once, so this also
        // rules out duplicates.
        val netError = sent.single { it.context("url") == url }
        assertEquals("development_log", netError["action"].asString)
        assertEquals("error", netError["type"].asString)
        assertTrue(netError.context("error_message")!!.contains("no such endpoint"))
        val crash = sent.single { it.context("error_message") == "IllegalStateException: sent in a batch" }
        assertEquals("native_crash", crash["action"].asString)
        assertEquals("other", crash["module"].asString)
        assertEquals(5, crash["level"].asInt)
        assertEquals("Sample-Android", crash["service"].asString)
        assertEquals("android", crash["platform"].asString)
        // Both events carry the same trace_id, although different code paths logged them.
        assertEquals(netError["trace_id"], crash["trace_id"])
        assertTrue(crash["user_info"].asJsonObject.has("vip_type"))
        // Rows that were sent are deleted, so neither event is left in the store.
        assertTrue(stored().none { it.context.contains(url) || it.action == "native_crash" })
    }

    @Test
    fun aFailedUploadKeepsTheStoredEventsForTheNextOne() {
        // With the backend stopped, the upload that the crash starts fails.
        StubBackend.stop()
        LogStore.getInstance(app).logNativeCrash("kept while the backend is down")
        shadowOf(Looper.getMainLooper()).idle()
        // The row survives the failed upload.
        assertTrue(stored().any { it.context.contains("kept while the backend is down") })

        val server = StubBackend.start()
        // The explicit upload retries everything still stored.
        LogStore.getInstance(app).uploadLogs()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(server.logs().any { it.asJsonObject.context("error_message") == "kept while the backend is down" })
        assertTrue(stored().none { it.action == "native_crash" })
    }

    @Test
    fun eventsTheReporterCollectsAreSentByItsTimer() {
        val server = StubBackend.start()
        MakaLogReporter.logEvent(MakaLogEventBean(event_type = "click", object_type = "reporter_timer"))

        // The reporter sends on its own timer, which the looper idling does not drive, so the test
        // polls in real time for up to 30 seconds.
        val deadline = System.currentTimeMillis() + 30_000
        var batch: JsonObject? = null
        while (batch == null) {
            check(System.currentTimeMillis() < deadline) { "no event batch arrived" }
            Thread.sleep(100)
            // Other batches may arrive first; only a batch holding this event's object_type ends
            // the wait.
            batch = server.events().map { it.asJsonObject }.firstOrNull { b ->
                b["events"].asJsonArray.any { it.asJsonObject["object_type"]?.asString == "reporter_timer" }
            }
        }
        val event = batch["events"].asJsonArray.map { it.asJsonObject }.single { it["object_type"].asString == "reporter_timer" }
        assertEquals("click", event["event_type"].asString)
        // event_time is a string that must parse as a positive Long; toLong throws if it does not.
        assertTrue(event["event_time"].asString.toLong() > 0)
        assertEquals("android", batch["base"].asJsonObject["platform"].asString)
    }

    /**
     * Reads the rows straight from the Room database, blocking until the query completes.
     */
    private fun stored(): List<MlsLog> = AppDatabase.getDatabase(app).logDao()!!.getRecentLogs().blockingGet()

    /**
     * Returns null when there is no context or it is not a JSON object, so callers can compare
     * with expected strings directly.
     */
    private fun JsonObject.context(key: String): String? =
        get("context")?.takeIf { it.isJsonObject }?.asJsonObject?.get(key)?.asString
}
