/*
 * Checks how Response reads its header map and JSON body. Each header feeds its getter, and price
 * and close time are parsed as numbers that fall back to 0. The close time is written into the
 * body under close_time, and a null body makes the response invalid.
 */
package com.meldezo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResponseTest {

    /**
     * Takes the arguments in pairs as name, value, name, value, and wraps each value in a
     * one-element list. An odd count throws on the missing value.
     */
    private static Map<String, List<String>> headers(String... namesAndValues) {
        Map<String, List<String>> headers = new HashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            headers.put(namesAndValues[i], Collections.singletonList(namesAndValues[i + 1]));
        }
        return headers;
    }

    @Test
    public void headersReachTheirGettersAndCloseTimeTheBody() throws Exception {
        JSONObject body = new JSONObject();
        Response response = new Response(headers(
                "X-Appodeal-Displaymanager", "network",
                "X-Appodeal-Demand-Source", "source",
                "X-Appodeal-Url-Click", "http://click",
                "X-Appodeal-Url-Impression", "http://impression",
                "X-Appodeal-Url-Fill", "http://fill",
                "X-Appodeal-Url-Finish", "http://finish",
                "X-Appodeal-Url-Error", "http://error",
                "X-Appodeal-Identifier", "winner",
                "X-Appodeal-Price", "1.25",
                "X-Appodeal-Close-Time", "30"), body);
        assertEquals("network", response.getDisplayManagerName());
        assertEquals("source", response.getDemandSource());
        assertEquals("http://click", response.getClickUrl());
        assertEquals("http://impression", response.getImpressionUrl());
        assertEquals("http://fill", response.getFillUrl());
        assertEquals("http://finish", response.getFinishUrl());
        assertEquals("http://error", response.getErrorUrl());
        assertEquals("winner", response.getWinnerId());
        // Delta 0 demands an exact match, which works because 1.25 is exactly representable as a
        // double.
        assertEquals(1.25, response.getPrice(), 0);
        // The body passed in is returned as the same instance, so close_time can be read back from
        // it: header text "30" becomes the long 30.
        assertSame(body, response.getExtraData());
        assertEquals(30, body.getLong("close_time"));
        assertTrue(response.isValid());
    }

    @Test
    public void unparsableOrMissingValuesBecomeZero() throws Exception {
        assertEquals(0, new Response(headers("X-Appodeal-Price", "abc"), new JSONObject()).getPrice(), 0);
        // An absent header and the non-integer "1.5" both leave close_time at 0, so the close time
        // is parsed as a whole number.
        for (Map<String, List<String>> map : List.of(headers(), headers("X-Appodeal-Close-Time", "1.5"))) {
            JSONObject body = new JSONObject();
            new Response(map, body);
            assertEquals(0, body.getLong("close_time"));
        }
    }

    @Test
    public void withoutBodyIsInvalid() {
        // A null body does not make the constructor throw, even with a close time to write.
        Response response = new Response(headers("X-Appodeal-Close-Time", "30"), null);
        assertFalse(response.isValid());
        assertNull(response.getClickUrl());
    }
}
