/*
 * Checks HttpBot's GET and POST calls and BaseManager's retry against routes registered on the
 * running StandInServer. Each route builds its reply from what it received, so comparing the
 * returned string shows which method, form fields and headers the request carried. The retry test
 * counts route hits in one AtomicInteger shared by both routes, so the counter is reset between
 * its two checks.
 */
package com.cyvavel.infra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cyvavel.AppTestRunner;
import com.cyvavel.http.HttpBot;
import com.cyvavel.manager.BaseManager;
import com.cyvavel.standin.StandInServer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;

/** HttpBot against the stand-in server (reached through the JVM proxy), and the managers' retry. */
@RunWith(AppTestRunner.class)
public class HttpBotTest {

    /** Exposes the managers' fetch. */
    static class Manager extends BaseManager {
        String fetch(String url) throws Exception {
            // No parameter map and the GET method, so the call goes through the same retry path
            // the managers use.
            return getJsonStr(url, null, "GET");
        }
    }

    @Test
    public void getAndPostReachTheServerWithFormAndHeaders() throws Exception {
        StandInServer server = StandInServer.start();
        // The reply joins the method, the itemid and content parameters ("-" when absent) and the
        // Cookie header, so "GET 9 - null" means GET, itemid 9, no content and no cookie.
        server.route("/infra/echo", req -> StandInServer.Response.json(req.method + " " + req.param("itemid", "-")
                + " " + req.param("content", "-") + " " + req.header("Cookie")));
        HttpBot bot = HttpBot.getInstance();

        assertEquals("GET 9 - null", bot.get("http://203.0.113.36:8181/infra/echo?itemid=9"));

        Map<String, String> form = new HashMap<String, String>();
        form.put("itemid", "9");
        // Non-ASCII text plus an ampersand: the value must come back whole, so the form encoding
        // has to escape "&" rather than let it start a new field.
        form.put("content", "好新闻 & more");
        assertEquals("POST 9 好新闻 & more null", bot.post("http://203.0.113.36:8181/infra/echo", form));

        Map<String, String> header = new HashMap<String, String>();
        header.put("Cookie", "JSESSIONID=abc");
        // The four-argument post with method "GET" sends the header map and no form, and the query
        // string still supplies itemid.
        assertEquals("GET 9 - JSESSIONID=abc",
                bot.post("http://203.0.113.35:8080/infra/echo?itemid=9", null, header, "GET"));
    }

    @Test
    public void managersRetryOnceAfterAnIoError() throws Exception {
        StandInServer server = StandInServer.start();
        final AtomicInteger calls = new AtomicInteger();
        // Fails with 503 only on the first hit and answers JSON on every later one.
        server.route("/infra/flaky", req -> calls.incrementAndGet() == 1
                ? StandInServer.Response.status(503, "busy")
                : StandInServer.Response.json("{\"result\":{\"code\":\"0\"}}"));
        // Always 500, still counted, so the test can see how many tries were made.
        server.route("/infra/down", req -> {
            calls.incrementAndGet();
            return StandInServer.Response.status(500, "down");
        });

        assertEquals("{\"result\":{\"code\":\"0\"}}", new Manager().fetch("http://203.0.113.36:8181/infra/flaky"));
        // One failure and then a success means exactly two hits, that is, one retry.
        assertEquals(2, calls.get());

        // The counter is shared by both routes, so it restarts at zero for the second check.
        calls.set(0);
        // A route that always fails gives null rather than an exception, after exactly two hits,
        // so the retry happens only once.
        assertNull(new Manager().fetch("http://203.0.113.36:8181/infra/down"));
        assertEquals(2, calls.get());
    }
}
