/*
 * Tests BaseHttpConnection against a real JDK HttpServer on loopback, started fresh before each
 * test and stopped after it. The /echo context sends back the request's method, Content-Type and
 * body, so a test can see exactly what get and post sent. The /missing context answers 404 with a
 * fixed body. Each connection is opened in try-with-resources, and a port with nothing listening
 * covers the failure path.
 */
package belvera.android.library;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseHttpConnectionTest {

    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick any free port, which base then records.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            // answers with the request's method, Content-Type and body
            byte[] body = (exchange.getRequestMethod() + " "
                    + exchange.getRequestHeaders().getFirst("Content-Type") + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                    .getBytes(StandardCharsets.UTF_8);
            // The fixed length must be sent before the body is written, and it tells the client
            // exactly how many bytes follow.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.createContext("/missing", exchange -> {
            byte[] body = "not here".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // Delay 0 stops at once and frees the port before the next test starts its own server.
        server.stop(0);
    }

    private static void assertResponse(int status, String body, BaseHttpConnection.HttpResponse response) {
        assertEquals(status, response.getStatusCode());
        assertArrayEquals(body.getBytes(StandardCharsets.UTF_8), response.getBody());
    }

    @Test
    public void getAndPostReturnStatusAndBody() throws Exception {
        try (BaseHttpConnection connection = new BaseHttpConnection(base + "/echo")) {
            // A GET carries no Content-Type, so getFirst yields null, which is concatenated as
            // "null". The empty body leaves a trailing space.
            assertResponse(200, "GET null ", connection.get());
        }
        try (BaseHttpConnection connection = new BaseHttpConnection(base + "/echo")) {
            byte[] body = "{\"a\":1}".getBytes(StandardCharsets.UTF_8);
            assertResponse(200, "POST application/json {\"a\":1}", connection.post("application/json", body));
        }
    }

    @Test
    public void errorStatusReturnsTheErrorBody() throws Exception {
        try (BaseHttpConnection connection = new BaseHttpConnection(base + "/missing")) {
            assertResponse(404, "not here", connection.get());
        }
    }

    @Test
    public void failureWithoutErrorStreamIsRethrown() throws Exception {
        int port;
        // Binding to port 0 and then closing the socket leaves a free port with no listener. The
        // connection is refused, so get throws instead of returning a response.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        try (BaseHttpConnection connection = new BaseHttpConnection("http://127.0.0.1:" + port + "/")) {
            assertThrows(IOException.class, connection::get);
        }
    }
}
