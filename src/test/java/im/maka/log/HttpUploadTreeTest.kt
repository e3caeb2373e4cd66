/*
 * Plants an upload tree in Timber and checks which log lines reach the stub backend's log
 * endpoint. Only lines tagged with UploadTagTree.TAG that start with an ampersand are sent. Each
 * is split into key-value pairs and merged with the tree's fixed params and the pairs from
 * paramsProvider. Uploads run on the given executor, so the test shuts the executor down and waits
 * for it before reading the server's log.
 */
package im.maka.log

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.StubBackend
import timber.log.Timber
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class HttpUploadTreeTest {

    @Test
    fun timberLinesWithTheUploadTagReachTheLogEndpointWithTheTreesParams() {
        val server = StubBackend.start()
        val executor = Executors.newSingleThreadExecutor()
        val tree = object : HttpUploadTree("https://apiv5.example/mls/v1/log", executor) {
            // An entry with an empty value; the expected line leaves it out.
            override val params = mapOf("app" to "wenzy", "blank" to "")
            override val paramsProvider: () -> Map<String, String> = { mapOf("uid" to "u1") }
        }
        Timber.plant(tree)
        try {
            Timber.tag(UploadTagTree.TAG).i("&action=tree_upload&page=home")
            Timber.tag("OtherTag").i("&action=tree_other_tag")
            Timber.tag(UploadTagTree.TAG).i("action=tree_no_ampersand")
        } finally {
            Timber.uproot(tree)
            executor.shutdown()
            // Waiting for termination makes sure every queued upload has finished before the log
            // is read.
            assertTrue(executor.awaitTermination(30, TimeUnit.SECONDS))
        }

        // Filtered to this test's actions, because the backend's log may also hold lines from the
        // app itself.
        val lines = server.logLines().filter { it["action"]?.startsWith("tree_") == true }
        assertEquals(listOf(mapOf("action" to "tree_upload", "page" to "home", "app" to "wenzy", "uid" to "u1")), lines)
    }
}
