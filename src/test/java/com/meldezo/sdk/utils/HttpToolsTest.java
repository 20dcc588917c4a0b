/*
 * Tests HttpTools.fireUrl against a loopback server whose paths /200, /204 and /404 answer with
 * that status and no body. fireUrl reports through a listener run on the main looper, so the fire
 * helper idles that looper until a result arrives or a deadline passes. A null result means the
 * listener was never called. 200 and 204 count as success, while 404 and a refused connection
 * count as failure. Null or empty URLs get no answer at all.
 */
package com.meldezo.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.meldezo.sdk.MeldeZo;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HttpToolsTest {

    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        for (int code : new int[]{200, 204, 404}) {
            server.createContext("/" + code, exchange -> {
                // A length of -1 sends the status with no response body.
                exchange.sendResponseHeaders(code, -1);
                exchange.close();
            });
        }
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
        // The logging switch is static, so it is reset here to keep one test's setting from
        // reaching the next.
        MeldeZo.setLoggingEnabled(false);
    }

    /** Fires the URL and idles the main looper until the listener answers or waitMs passes. */
    private static Boolean fire(String url, long waitMs) throws InterruptedException {
        // The listener fills this holder, which stays null until an answer arrives.
        AtomicReference<Boolean> result = new AtomicReference<>();
        HttpTools.fireUrl(url, result::set);
        long deadline = System.currentTimeMillis() + waitMs;
        while (result.get() == null && System.currentTimeMillis() < deadline) {
            // Robolectric holds main-looper tasks until the looper is idled, so without this the
            // listener would never run.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result.get();
    }

    @Test
    public void okAndNoContentAreSuccess() throws Exception {
        assertEquals(true, fire(base + "200", 10000));
        assertEquals(true, fire(base + "204", 10000));
    }

    @Test
    public void otherStatusFailsAndIsLoggedWhenLoggingIsOn() throws Exception {
        MeldeZo.setLoggingEnabled(true);
        assertEquals(false, fire(base + "404", 10000));
        assertTrue(ShadowLog.getLogsForTag("MeldeZo").stream()
                .anyMatch(item -> item.msg.equals("response code:404, for URL:" + base + "404")));
    }

    @Test
    public void unreachablePortFails() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        assertEquals(false, fire("http://127.0.0.1:" + port + "/", 10000));
    }

    @Test
    public void nullOrEmptyUrlNeverCallsTheListener() throws Exception {
        assertNull(fire(null, 500));
        assertNull(fire("", 500));
    }
}
