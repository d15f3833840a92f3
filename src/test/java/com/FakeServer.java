/*
 * Test HTTP server on a free loopback port. Constructing it starts it and points AppConfig.baseUrl
 * at it, so it must exist before the app fetches anything, and stop() ends it after each test. A
 * handler on /api/ logs each raw request, returns config for getConfig and maps for everything
 * else, and answers null with status 500. await pumps Robolectric's main looper so that results
 * posted from AsyncTask workers get delivered.
 */
package com;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalmelio.minecraftmaps.apizb.AppConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's server for one test on 127.0.0.1: answers getConfig and getMapsByName with the bodies
 * set here (null: HTTP 500) and records each request's raw path and query.
 */
class FakeServer {

    /**
     * volatile because the handler thread reads these bodies while the test thread may replace
     * them between requests.
     */
    volatile String config = "{}";
    volatile String maps = "[]";
    /**
     * A thread-safe list, because the handler thread appends while the test reads entries by
     * index, 0 being the config fetch.
     */
    final List<String> requests = new CopyOnWriteArrayList<String>();
    final HttpServer server;

    FakeServer() throws IOException {
        // Port 0 lets the system pick a free port, which the constructor then writes into baseUrl.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // The raw forms keep percent escapes, so tests match encoded text such as
                // name=sky%20castle.
                String request = exchange.getRequestURI().getRawPath() + "?" + exchange.getRequestURI().getRawQuery();
                requests.add(request);
                String body = request.startsWith("/api/getConfig") ? config : maps;
                byte[] bytes = body == null ? new byte[0] : body.getBytes("UTF-8");
                // A length of -1 sends no body, which covers both a null body and an empty one.
                // Any other length is sent as fixed, for example 200 with the byte count of "[]".
                exchange.sendResponseHeaders(body == null ? 500 : 200, bytes.length == 0 ? -1 : bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            }
        });
        server.start();
        // Set after start() so the port is known, and before any launch reads baseUrl.
        AppConfig.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    void stop() {
        server.stop(0);
    }

    /**
     * Runs the main looper, clock included, until the condition holds.
     */
    static void await(Callable<Boolean> condition) throws Exception {
        // Polls for up to 10 seconds of real time, then fails the test.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // idleFor also moves the looper clock forward 100 ms, so delayed posts run. The short
            // sleep gives the server and AsyncTask threads time to make progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
    }
}
