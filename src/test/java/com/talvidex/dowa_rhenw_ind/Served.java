/*
 * start gives each caller its own HttpServer on a port the OS picks and returns a base to which
 * tests append the paths from their map. idleUntil runs posted main-thread work between short
 * sleeps, because list fetches and downloads finish on other threads and post their results back.
 */
package com.talvidex.dowa_rhenw_ind;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Test helpers: files served on 127.0.0.1, and running the main looper until a result is in. */
final class Served {
    private Served() {
    }

    /** Serves each path's bytes, anything else as 404; returns the address the paths go after. */
    static String start(Map<String, byte[]> files) throws IOException {
        // Port 0 lets the OS choose any free port, so the several servers one run starts do not
        // clash.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // getPath drops any query string, so the map keys must be exact paths beginning with a
            // slash.
            byte[] body = files.get(exchange.getRequestURI().getPath());
            // A length of -1 tells HttpServer there is no body, so a 404 sends headers only; a 200
            // declares the exact length before writing.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 20 ms, about ten seconds; after that, one last check either passes
        // or fails with timed out.
        for (int tries = 0; tries < 500; tries++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
