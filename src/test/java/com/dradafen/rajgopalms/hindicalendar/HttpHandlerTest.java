/*
 * Starts a JDK HttpServer on the loopback address with a free port and checks
 * HttpHandler.makeServiceCall against it. A 200 body comes back with every line ended by a
 * newline, while a 404 response or a malformed URL gives null.
 */
package com.dradafen.rajgopalms.hindicalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dradafen.rajgopalms.hindicalendar.adapter.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class HttpHandlerTest {

    @Test
    public void returnsTheBodyLineByLineOrNullWhenTheCallFails() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // The CRLF in the body tests line-ending handling: "a\r\nb" must come back as
            // "a\nb\n", with a newline added after the last line as well.
            byte[] body = "a\r\nb".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/data") ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            assertEquals("a\nb\n", new HttpHandler().makeServiceCall(base + "/data"));
            assertNull(new HttpHandler().makeServiceCall(base + "/missing"));
            assertNull(new HttpHandler().makeServiceCall("not a url"));
        } finally {
            server.stop(0);
        }
    }
}
