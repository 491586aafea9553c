// Stand-in for the DriveFare backend and Google's Directions and Distance Matrix web APIs, HTTPS side: one
// server on this machine (https://localhost:8443/ by default) with the self-signed certificate that the build
// makes (target/stubs-server.p12). Tests and the console start it in-process and push things in through the
// static methods; `java ... BackendServer [port]` runs it alone. Backend holds the state and does the work.
package com.misazo.stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendServer {
    public static final int PORT = 8443;
    // Robolectric may load this class once per sandbox, so the running server is kept where every copy finds it.
    private static final String RUNNING = "stubs.server.running";
    private static Backend backend;

    /** A response that is not JSON (an image, the password page). */
    static class Raw {
        final String type; final byte[] data;
        Raw(String type, byte[] data) { this.type = type; this.data = data; }
    }

    /** One request: method, path without the leading '/', query, headers and body. */
    static class Req {
        String method, path; Map<String, String> query = new HashMap<>(); Map<String, List<String>> headers; byte[] body; String type;

        String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) if (e.getKey().equalsIgnoreCase(name)) return e.getValue().get(0);
            return null;
        }

        JsonNode json() {
            try {
                JsonNode n = Backend.JSON.readTree(body);
                if (n != null && !n.isMissingNode()) return n;
            } catch (IOException ignored) { }
            throw Backend.bad("A JSON body is required.");
        }

        Map<String, String> form() { return params(new String(body, StandardCharsets.UTF_8)); }

        /** The named part of a multipart/form-data body. */
        byte[] part(String name) {
            int at = type == null ? -1 : type.indexOf("boundary=");
            if (at >= 0) {
                String text = new String(body, StandardCharsets.ISO_8859_1), boundary = "--" + type.substring(at + 9).replace("\"", "").trim();
                for (String p : text.split(java.util.regex.Pattern.quote(boundary))) {
                    int split = p.indexOf("\r\n\r\n");
                    if (split > 0 && p.substring(0, split).contains("name=\"" + name + "\"") && p.endsWith("\r\n"))
                        return p.substring(split + 4, p.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                }
            }
            throw Backend.bad("The " + name + " part is required.");
        }
    }

    static Map<String, String> params(String text) {
        Map<String, String> map = new HashMap<>();
        try {
            for (String p : text == null ? new String[0] : text.split("&")) {
                int eq = p.indexOf('=');
                if (eq > 0) map.put(URLDecoder.decode(p.substring(0, eq), "UTF-8"), URLDecoder.decode(p.substring(eq + 1), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) { throw new IllegalStateException(e); }
        return map;
    }

    /** Starts the server on the port with fresh state from the seed file (stopping one that runs); returns its base URL. */
    public static synchronized String start(int port) throws Exception {
        stop();
        backend = new Backend(seed());
        char[] pass = System.getProperty("stubs.server.storepass", "changeit").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stubs.server.keystore", "target/stubs-server.p12"))) { keys.load(in, pass); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", BackendServer::exchange);
        server.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend-stand-in"); t.setDaemon(true); return t; }));
        server.start();
        System.getProperties().put(RUNNING, server);
        return "https://localhost:" + port + "/";
    }

    public static synchronized void stop() {
        Object running = System.getProperties().remove(RUNNING);
        if (running instanceof HttpsServer) ((HttpsServer) running).stop(0);
    }

    static JsonNode seed() throws IOException {
        return Backend.JSON.readTree(new File(System.getProperty("stubs.server.seed", "stubs/server/seed.json")));
    }

    private static void exchange(HttpExchange ex) throws IOException {
        int code = 200;
        byte[] out = new byte[0];
        String type = "application/json; charset=utf-8";
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod().toUpperCase(Locale.US);
            r.path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            r.query = params(ex.getRequestURI().getRawQuery());
            r.headers = ex.getRequestHeaders();
            r.type = r.header("Content-Type");
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) body.write(buf, 0, n);
            r.body = body.toByteArray();
            Object result;
            synchronized (BackendServer.class) { result = backend.handle(r); }
            if (result == Backend.NO_CONTENT) code = 204;
            else if (result instanceof Raw) { type = ((Raw) result).type; out = ((Raw) result).data; }
            else if (result != null) out = Backend.JSON.writeValueAsBytes(result);
        } catch (Backend.Fail f) {
            code = f.code;
            out = f.body.toString().getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            out = Backend.fail(500, "An error has occurred: " + e).body.toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, code == 204 || out.length == 0 ? -1 : out.length);
        if (out.length > 0) ex.getResponseBody().write(out);
        ex.close();
    }

    //region what tests and the console push in or read
    /** Adds a ride request waiting for a driver (same shape as the seed's RideRequests); returns its trip id. */
    public static synchronized int addRideRequest(String json) throws IOException { return backend.addRequest(Backend.JSON.readTree(json)); }

    /** The push message (Id, Action, Data = the trip as JSON) the backend sends through GCM for a trip event. */
    public static synchronized Map<String, String> push(String action, int tripId) { return backend.push(action, tripId); }

    public static synchronized boolean acknowledged(String notificationId) {
        Object[] n = backend.sent.get(notificationId);
        return n != null && (Boolean) n[1];
    }

    /** The trip as the app receives it (TripInfo JSON), or null. */
    public static synchronized String trip(int tripId) {
        Backend.Trip t = backend.trips.get(tripId);
        return t == null ? null : t.info.toString();
    }

    /** Moves a trip's status from outside the driver app (e.g. 7 when the passenger cancels). */
    public static synchronized void setTripStatus(int tripId, int status) { backend.setStatus(backend.trip(tripId), status); }

    /** The passenger changes a trip's drop-off (the app hears of it by the TripDestinationChanged push). */
    public static synchronized void setDestination(int tripId, String address, double latitude, double longitude) {
        backend.trip(tripId).info.set("DestinationLocation", Backend.o("Address", address, "Latitude", latitude, "Longitude", longitude));
    }

    /** The driver's registration status (DriverRegistration JSON) by e-mail, or null if there is no such account. */
    public static synchronized String account(String email) {
        Backend.Account a = backend.byEmail(email);
        return a == null ? null : backend.status(a).toString();
    }

    /** The push key the driver's app last subscribed with (PushNotification/Subscribe), or null. */
    public static synchronized String pushKey(String email) {
        Backend.Account a = backend.byEmail(email);
        return a == null ? null : a.gcmKey;
    }

    /** The back office approves the driver: every document, photo and vehicle handed in, and the driver. */
    public static synchronized void approve(String email) {
        Backend.Account a = backend.byEmail(email);
        if (a == null) throw new IllegalArgumentException("No account " + email);
        backend.approve(a);
    }

    /** Ends every session: the next call with an old token gets 401. */
    public static synchronized void expireTokens() { backend.tokens.clear(); }

    /** Versions older than this get 417 (null: every version is served). */
    public static synchronized void setMinimumVersion(String version) { backend.minimumVersion = version; }

    /** The uploaded log batches (JSON), oldest first. */
    public static synchronized List<String> logBatches() {
        List<String> list = new ArrayList<>();
        for (JsonNode n : backend.logs) list.add(n.toString());
        return list;
    }
    //endregion

    public static void main(String[] args) throws Exception {
        System.out.println("Backend stand-in at " + start(args.length > 0 ? Integer.parseInt(args[0]) : PORT));
        Thread.currentThread().join();
    }
}
