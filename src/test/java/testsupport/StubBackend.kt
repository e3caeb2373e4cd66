/*
 * Keeps at most one running backend per JVM across Robolectric sandboxes by storing it in the
 * JVM-wide system properties. A sandbox that finds a server of its own class reuses it; a server
 * from another sandbox's class loader is stopped by reflection and replaced. Ports that another
 * JVM holds are retried once a second until a deadline. start and stop are synchronized on this
 * sandbox's copy of the object.
 */
package testsupport

import okhttp3.internal.tls.OkHostnameVerifier
import stubserver.StubServer
import java.net.BindException
import java.nio.file.Paths
import javax.net.ssl.HttpsURLConnection

/**
 * The one stand-in backend (stubs/server) of a test JVM: HTTPS on 127.0.0.1:443 with the key store
 * the build made (stub.tls.keystore, stub.tls.password) and HTTP on 127.0.0.1:80. The hosts file
 * and trust store that surefire passes point the app's host names at it, so the app's own clients
 * reach it unchanged. Call [start] from every test that needs it; the first call starts it.
 */
object StubBackend {
    /** An image the stand-in serves (stubs/server/data/static). */
    const val SERVED_IMAGE = "https://img1.studio.example/static/wechat_qrcode.png"
    /**
     * System properties are shared by every class loader in the JVM, so each sandbox's copy of
     * this object sees the same entry.
     */
    private const val KEY = "stub.backend.server"
    /**
     * Ten minutes, in milliseconds, of retrying while another JVM holds the ports.
     */
    private const val WAIT_MS = 10 * 60 * 1000L

    @JvmStatic
    @Synchronized
    fun start(): StubServer {
        // The platform's default on a device; the JVM's refuses every name (the OSS SDK and
        // HttpURLConnection ask it).
        HttpsURLConnection.setDefaultHostnameVerifier(OkHostnameVerifier.INSTANCE)
        // Each Robolectric sandbox loads this class anew; the running server is kept in the system
        // properties so a second sandbox stops the first one's before it takes the ports.
        val running = System.getProperties()[KEY]
        // Only a server made by this sandbox's copy of StubServer passes the is check, and it is
        // reused as it is.
        if (running is StubServer) return running
        // A server from another sandbox is of a class from another loader, so it is stopped
        // through reflection to free the ports.
        running?.javaClass?.getMethod("stop")?.invoke(running)
        val deadline = System.currentTimeMillis() + WAIT_MS
        while (true) {
            // Each attempt makes a new server, since a failed one was stopped.
            val server = StubServer()
            try {
                server.startHttps(443, Paths.get(System.getProperty("stub.tls.keystore")),
                    System.getProperty("stub.tls.password").toCharArray())
                // If port 80 is busy after 443 was bound, the catch stops this server and frees
                // 443 again.
                server.startHttp(80)
                System.getProperties()[KEY] = server
                return server
            } catch (busy: BindException) {
                // Another test JVM on this machine holds the ports; wait until it ends.
                server.stop()
                // Once the deadline has passed, the BindException goes to the caller.
                if (System.currentTimeMillis() > deadline) throw busy
                Thread.sleep(1000)
            }
        }
    }

    /** Stops the running server, as when the backend is unreachable; the next [start] starts a new one. */
    @JvmStatic
    @Synchronized
    fun stop() {
        // remove returns null when nothing is running, and then there is nothing to stop.
        val running = System.getProperties().remove(KEY) ?: return
        // Stopped through reflection, so this works for a server from any sandbox's loader.
        running.javaClass.getMethod("stop").invoke(running)
    }
}
