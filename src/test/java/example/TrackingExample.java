package example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.meldezo.sdk.MeldeZo;
import com.meldezo.sdk.utils.HttpTools;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * How an app fires tracking URLs with the library: a local server answers one URL with 204 and
 * another with 404, and each listener's result is printed. Run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackingExample {

    @Test
    public void run() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // each URL's path names the status that the server answers it with
            exchange.sendResponseHeaders(Integer.parseInt(exchange.getRequestURI().getPath().substring(1)), -1);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        MeldeZo.setLoggingEnabled(true);

        Map<String, Boolean> results = new TreeMap<>();
        for (String url : new String[]{base + "/204", base + "/404"}) {
            HttpTools.fireUrl(url, result -> results.put(url, result));
        }
        // the listeners run on the main thread, so it is idled until both have answered
        long deadline = System.currentTimeMillis() + 10000;
        while (results.size() < 2 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        server.stop(0);
        results.forEach((url, result) -> System.out.println(url + " -> " + result));
    }
}
