package com.valtalia.library.http;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * ServerAPIClient against a loopback server, and BaseSubscriber's dispatch of what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerAPIClientTest {

    private HttpServer server;
    private String reply;
    private final List<String> bodies = new ArrayList<>();
    private final List<String> cookies = new ArrayList<>();
    private final List<String> events = new ArrayList<>();

    @Before
    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            cookies.add(exchange.getRequestHeaders().getFirst("Cookie"));
            exchange.getResponseHeaders().add("Set-Cookie", "session=s1; Path=/");
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        ServerAPIClient.SERVER_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        BaseSubscriber.onHttpErrorListener = new BaseSubscriber.OnHttpErrorListener() {
            @Override
            public void onErrorListener(Context context, Throwable e) {
                events.add("error");
            }

            @Override
            public void onFailListener(FragmentActivity context, String status) {
                events.add("listener " + status);
            }
        };
    }

    @After
    public void stop() {
        server.stop(0);
        BaseSubscriber.onHttpErrorListener = null;
    }

    private BaseSubscriber<String> subscriber() {
        return new BaseSubscriber<String>(null) {
            @Override
            public void onSuccess(String jsonResult) {
                events.add("success " + jsonResult);
            }

            @Override
            public void onFail(String status, String msg) {
                events.add("fail " + status + " " + msg);
            }
        };
    }

    @Test
    public void successSendsJsonAndKeepsCookies() {
        reply = "{\"status\":\"2000\",\"result\":{\"a\":1},\"message\":\"ok\"}";
        Map<String, Object> body = new HashMap<>();
        body.put("phone", "13800000000");

        ServerAPIClient.getApi().userIsExist(body).subscribe(subscriber());
        ServerAPIClient.getApi().userIsExist(body).subscribe(subscriber());

        assertEquals("13800000000", JSON.parseObject(bodies.get(0)).getString("phone"));
        assertNull(cookies.get(0));
        assertEquals("session=s1", cookies.get(1));
        assertEquals("success {\"a\":1}", events.get(0));
    }

    @Test
    public void otherStatusFails() {
        reply = "{\"status\":\"4002\",\"result\":\"\",\"message\":\"wrong code\"}";

        ServerAPIClient.getApi().userIsExist(new HashMap<>()).subscribe(subscriber());

        assertEquals(List.of("listener 4002", "fail 4002 wrong code"), events);
    }
}
