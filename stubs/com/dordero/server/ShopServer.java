// The shop server's stand-in: a small HTTP server on 127.0.0.1 that answers the app's requests from in-memory data.
package com.dordero.server;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Starts the stand-in and turns HTTP exchanges into {@link Req}s for {@link Shop}: parameters
 * from the query string and the form or multipart body, the Authorization header, and the id of
 * the "…/<id>.json" paths. Every answer is HTTP 200 with the JSON envelope
 * {success, message, errorCode, code, data}. /img/NAME.png serves a small solid picture,
 * /upload/ID an uploaded file and *.html the web pages the app opens.
 */
public class ShopServer {

    static final String API = "/api/app/";
    private static final Pattern ID_PATH = Pattern.compile("(.*/)([^/]+)\\.json");

    private static final String PORT_KEY = "dordero.server.port";
    private static Shop shop;

    /**
     * Starts the server once per JVM on the port (0 = any free one); returns the bound port. The
     * running port is kept in a system property, so a class loader of its own (a test sandbox)
     * finds the server already running.
     */
    public static synchronized int start(int port) {
        Object running = System.getProperties().get(PORT_KEY);
        if (running != null) {
            return Integer.parseInt(running.toString());
        }
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            shop = new Shop(Shop.class.getResourceAsStream("shop-data.json"), "http://127.0.0.1:" + s.getAddress().getPort());
            s.createContext("/", ShopServer::handle);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "shop-server");
                t.setDaemon(true);
                return t;
            }));
            s.start();
            System.setProperty(PORT_KEY, String.valueOf(s.getAddress().getPort()));
            return s.getAddress().getPort();
        } catch (IOException e) {
            throw new IllegalStateException("shop server could not start", e);
        }
    }

    /** The captcha last issued for a mobile number (the stand-in's SMS outbox), or null. */
    public static String issuedCaptcha(String mobile) {
        return outbox().get(mobile);
    }

    /** The SMS outbox, shared through the system properties by every class loader of this JVM. */
    @SuppressWarnings("unchecked")
    static Map<String, String> outbox() {
        return (Map<String, String>) System.getProperties().computeIfAbsent("dordero.server.outbox",
                k -> new ConcurrentHashMap<String, String>());
    }

    public static void main(String[] args) throws InterruptedException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("shop server listening on http://127.0.0.1:" + port);
        Thread.currentThread().join();
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/") || path.startsWith("/upload/")) {
                byte[] bytes = path.startsWith("/img/") ? png(path) : shop.upload(path.substring(8));
                send(ex, bytes == null ? 404 : 200, "image/png", bytes == null ? new byte[0] : bytes);
                return;
            }
            if (path.endsWith(".html")) {
                Req req = new Req(ex);
                String html;
                synchronized (shop) {
                    html = shop.page(req);
                }
                send(ex, html == null ? 404 : 200, "text/html; charset=UTF-8",
                        html == null ? new byte[0] : html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req req = new Req(ex);
            JsonObject answer;
            synchronized (shop) {
                answer = shop.answer(req);
            }
            String text = new GsonBuilder().serializeNulls().disableHtmlEscaping().create().toJson(answer);
            send(ex, 200, "application/json; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    /** The envelope of a good answer. */
    static JsonObject ok(JsonElement data) {
        return envelope(true, "", 0, data);
    }

    static JsonObject envelope(boolean success, String message, int errorCode, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("message", message);
        o.addProperty("errorCode", errorCode);
        o.addProperty("code", errorCode);
        o.add("data", data);
        return o;
    }

    /** A refused request: its message goes back in the envelope with success false. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(String message, int code) {
            super(message);
            this.code = code;
        }
    }

    /** One request: path (after /api/app/), id of a "…/<id>.json" path, parameters, tokens, files. */
    static class Req {
        String path;
        String id = "";
        final Map<String, List<String>> params = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        String apiToken = "";
        String userToken = "";

        Req(HttpExchange ex) throws IOException {
            String full = ex.getRequestURI().getPath();
            path = full.startsWith(API) ? full.substring(API.length()) : full;
            Matcher m = ID_PATH.matcher(path);
            if (m.matches()) {
                path = m.group(1);
                id = m.group(2);
            }
            parseForm(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9));
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth != null && auth.startsWith("Bearer")) {
                String rest = auth.substring(6);
                if (rest.startsWith(" ")) {
                    rest = rest.substring(1);
                }
                int space = rest.indexOf(' ');
                apiToken = space < 0 ? rest.trim() : rest.substring(0, space);
                userToken = space < 0 ? "" : rest.substring(space + 1).trim();
            }
        }

        String p(String name) {
            List<String> v = params.get(name);
            return v == null || v.isEmpty() || v.get(0) == null ? "" : v.get(0).trim();
        }

        List<String> all(String name) {
            List<String> v = params.get(name);
            return v == null ? new ArrayList<>() : v;
        }

        int num(String name, int otherwise) {
            try {
                return Integer.parseInt(p(name));
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }

        private void add(String name, String value) {
            params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }

        private void parseForm(String form) {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                add(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + Pattern.quote(boundary))) {
                int headEnd = part.indexOf("\r\n\r\n");
                if (headEnd < 0) {
                    continue;
                }
                String head = part.substring(0, headEnd);
                String content = part.substring(headEnd + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                if (!name.find()) {
                    continue;
                }
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (head.contains("filename=")) {
                    files.put(name.group(1), bytes);
                } else {
                    add(name.group(1), new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** A 48x48 picture in one colour taken from the name, so each picture shows and differs. */
    private static byte[] png(String path) {
        int rgb = 0x404040 | (path.hashCode() & 0xBFBFBF);
        int size = 48;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0, i = 0; y < size; y++) {
            raw[i++] = 0;
            for (int x = 0; x < size; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buf = new byte[raw.length + 64];
        int zlen = deflater.deflate(buf);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", java.util.Arrays.copyOf(buf, zlen));
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, data.length);
        out.writeBytes(t);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
