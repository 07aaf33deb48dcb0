/*
 * Tests HttpHelper against a JDK HttpServer on a free loopback port, started fresh before each
 * test and stopped after it. The handler logs each request's path and raw query into seen. It
 * picks the reply body and content type by path, and answers 500 only when the first request of a
 * test is for /flaky. Each request gets a callback from record, which appends its name and outcome
 * to replies. The tests wait until replies has the expected entry and then compare both lists.
 * Both lists are synchronized because the server thread and the request workers write to them
 * while the test thread reads.
 */
package com.quaroria.dsp.android.net.http;

import com.quaroria.dsp.android.Screens;
import com.quaroria.dsp.android.net.Request;
import com.quaroria.dsp.android.net.ResponseCallback;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** Replies the local API server doesn't give: a 500 then a 200, WML, a reply without its keys. */
@RunWith(RobolectricTestRunner.class)
public class RequestQueueTest {
    final List<String> seen = Collections.synchronizedList(new ArrayList<>());
    final List<String> replies = Collections.synchronizedList(new ArrayList<>());
    HttpServer server;
    String base;

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free port, and base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            seen.add(path + "?" + ex.getRequestURI().getRawQuery());
            // /wml gets a WML document, /partial a JSON object with only code, and every other
            // path a reply with all the expected keys.
            byte[] body = (path.equals("/wml") ? "<wml/>" : path.equals("/partial") ? "{\"code\":1}"
                    : "{\"code\":1,\"errCode\":0,\"message\":\"\",\"status\":\"200\",\"data\":{}}").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", path.equals("/wml") ? "text/vnd.wap.wml" : "application/json");
            // JUnit makes a new instance for each test, so seen starts empty. The first /flaky
            // request finds size 1 and gets 500, and its retry finds size 2 and gets 200.
            ex.sendResponseHeaders(path.equals("/flaky") && seen.size() == 1 ? 500 : 200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    ResponseCallback record(final String name) {
        return new ResponseCallback() {
            public void onSuccess(JSONObject resp, int errCode, String message, String status, Request req) {
                replies.add(name + " success");
            }

            public void onPartialSuccess(JSONObject resp, int errCode, String message, String status, Request req) {
                replies.add(name + " partial");
            }

            public void onResultFailure(JSONObject resp, int errCode, String message, String status, Request req) {
                replies.add(name + " failure " + errCode);
            }
        };
    }

    @Test
    public void aGetRetriedAfterA500SendsItsQueryOnce() throws Exception {
        Map params = new HashMap();
        params.put("cid", "1001");
        HttpHelper.request(base + "/flaky?", 0, record("flaky"), params, null);
        Screens.waitFor(() -> !replies.isEmpty());
        // Both attempts carry cid=1001 once, so the retry doesn't append the parameters to the URL
        // a second time.
        assertEquals(Arrays.asList("/flaky?cid=1001&", "/flaky?cid=1001&"), seen);
        // The 500 gives no callback of its own: only the retried success is reported.
        assertEquals(Arrays.asList("flaky success"), replies);
    }

    @Test
    public void aWmlReplyTwiceAndAReplyWithoutItsKeysEachGetOneFailure() throws Exception {
        // Priority 1 requests share one worker, so the last reply comes after the others' replies.
        for (String path : new String[]{"/wml", "/partial", "/ok"}) {
            // The same callback shape is used for each path, named after it, so the order of
            // outcomes can be checked.
            HttpHelper.request(base + path + "?", 1, record(path), new HashMap(), null);
        }
        Screens.waitFor(() -> replies.contains("/ok success"));
        // A WML reply and a reply missing its keys both end in onResultFailure with errCode 1002,
        // each reported once.
        assertEquals(Arrays.asList("/wml failure 1002", "/partial failure 1002", "/ok success"), replies);
        // The WML reply is fetched twice before its one failure is reported.
        assertEquals(2, Collections.frequency(seen, "/wml?"));
    }
}
