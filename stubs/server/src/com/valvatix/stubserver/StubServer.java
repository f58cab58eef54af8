// Stand-in for the app's servers, which can't be had here: the Hasura GraphQL API (POST /v1/graphql), the auth/account
// REST API with OAuth2 (/oauth/token, /v2/...), the image uploader (POST /graphql, GraphQL multipart requests) and the
// images it serves (GET /images/<uploaded_file>). One program on one port holds them all; it does their work for real on
// tables loaded from a JSON data file (see Hasura for the GraphQL rules and the data file's "relationships").
//
// Start: java -cp <classes and graphql-java, gson> com.valvatix.stubserver.StubServer <data.json> <port>   (cwd: the
// project, for the two schema.graphqls files). The OAuth2 client is "outerspatial-app" / "outerspatial-secret"; tokens
// last 7200 seconds. Sign-up answers a confirmation_url that nothing serves (the app only stores it). Data-file images
// are served from the "images" folder next to the data file; uploaded files are held in memory.
package com.valvatix.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every request, on a daemon pool thread, goes through handle, which routes by method and path and
 * turns any RuntimeException into a 500 JSON answer. Token records issued by token live in a
 * concurrent map keyed by access token; bearer finds them there and drops expired ones, and
 * logout, refresh and the expire hook remove or replace them. The GraphQL path reads either a JSON
 * body or multipart parts, puts each uploaded part into the request at the paths its "map" part
 * names, and then runs the document on db. Account and token calls read the users table and the
 * stored uploads under the db lock, and the volatile test switches change how later token requests
 * are answered.
 */
public final class StubServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final String UNAUTHORIZED = "Authentication hook unauthorized this request";

    record Token(String access, String refresh, Integer user, long expires) {}

    private final Hasura db;
    private final File imageDir;
    private final HttpServer http;
    private final ExecutorService executor;
    private final String clientId = "outerspatial-app";
    private final String clientSecret = "outerspatial-secret";
    private final long ttl = 7200;
    private final Map<String, Token> tokens = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private volatile boolean tokensDown;
    private volatile boolean keepRefreshTokens;

    private StubServer(File data, int port) throws IOException {
        db = new Hasura(data,
                new File("src/main/graphql/com/valvatix/outerspatial/schema.graphqls"),
                new File("src/main/graphql/com/valvatix/outerspatial_uploader/schema.graphqls"));
        imageDir = new File(data.getAbsoluteFile().getParentFile(), "images");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("StubServer listening on http://127.0.0.1:" + server.port());
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free port. */
    public static StubServer start(File data, int port) throws IOException {
        return new StubServer(data, port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Makes an access token expired now (its refresh token stays usable), as tests of the refresh path need. */
    public void expire(String accessToken) {
        tokens.computeIfPresent(accessToken, (k, t) -> new Token(t.access(), t.refresh(), t.user(), 0));
    }

    /** While down, a token request is dropped unanswered, so the client meets a network error (for tests of the refresh path). */
    public void tokensDown(boolean down) {
        tokensDown = down;
    }

    /** Whether a refresh keeps its refresh token, answering without a new one, as some OAuth2 servers do. */
    public void keepRefreshTokens(boolean keep) {
        keepRefreshTokens = keep;
    }

    private void handle(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath(), method = x.getRequestMethod();
            byte[] body = x.getRequestBody().readAllBytes();
            if (method.equals("POST") && (path.equals("/v1/graphql") || path.equals("/v1/graphql/"))) graphql(x, body, false);
            else if (method.equals("POST") && path.equals("/graphql")) graphql(x, body, true);
            else if (method.equals("POST") && path.equals("/oauth/token") && tokensDown) x.close();
            else if (method.equals("POST") && path.equals("/oauth/token")) token(x, form(new String(body, StandardCharsets.UTF_8)));
            else if (path.startsWith("/v2/")) account(x, method + " " + path, body);
            else if (method.equals("GET") && path.startsWith("/images/")) image(x, path.substring(8));
            else send(x, 404, Map.of("error", "not_found"));
        } catch (RuntimeException e) {
            send(x, 500, Map.of("error", String.valueOf(e)));
        }
    }

    private Token bearer(HttpExchange x) {
        String h = x.getRequestHeaders().getFirst("Authorization");
        Token t = h == null || !h.startsWith("Bearer ") ? null : tokens.get(h.substring(7));
        return t == null || t.expires() < System.currentTimeMillis() ? null : t;
    }

    @SuppressWarnings("unchecked")
    private void graphql(HttpExchange x, byte[] body, boolean upload) throws IOException {
        Token t = bearer(x);
        if (t == null) {
            send(x, 200, Map.of("errors", List.of(Map.of("message", UNAUTHORIZED, "extensions", Map.of("path", "$", "code", "access-denied")))));
            return;
        }
        String type = x.getRequestHeaders().getFirst("Content-Type");
        Map<String, Hasura.Upload> parts = type != null && type.startsWith("multipart/") ? multipart(type, body) : null;
        Object parsed = json(parts == null ? new String(body, StandardCharsets.UTF_8) : parts.containsKey("operations") ? text(parts.get("operations")) : "");
        if (!(parsed instanceof Map<?, ?>)) {
            send(x, 400, Map.of("error", "the request body is not a GraphQL request", "code", "invalid-json"));
            return;
        }
        Map<String, Object> request = (Map<String, Object>) parsed;
        if (parts != null && parts.containsKey("map")) {
            ((Map<String, List<String>>) json(text(parts.get("map")))).forEach((key, paths) -> {
                for (String p : paths) put(request, p.split("\\."), parts.get(key));
            });
        }
        send(x, 200, db.execute(upload, (String) request.get("query"), (Map<String, Object>) request.get("variables"),
                (String) request.get("operationName"), t.user()));
    }

    @SuppressWarnings("unchecked")
    private static void put(Object at, String[] path, Object value) {
        for (int i = 0; i < path.length; i++) {
            boolean last = i == path.length - 1;
            if (at instanceof List<?> l) {
                int n = Integer.parseInt(path[i]);
                if (last) ((List<Object>) l).set(n, value);
                else at = l.get(n);
            } else if (last) ((Map<String, Object>) at).put(path[i], value);
            else at = ((Map<String, Object>) at).get(path[i]);
        }
    }

    private void token(HttpExchange x, Map<String, String> f) throws IOException {
        if (!clientId.equals(f.get("client_id")) || !clientSecret.equals(f.get("client_secret"))) {
            send(x, 401, Map.of("error", "invalid_client", "error_description", "Client authentication failed"));
            return;
        }
        String grant = String.valueOf(f.get("grant_type"));
        Integer user = null;
        String keptRefresh = null;
        if (grant.equals("password")) {
            Map<String, Object> u;
            synchronized (db) { u = user(f.get("username")); }
            if (u == null || !String.valueOf(u.get("password")).equals(f.get("password"))) {
                send(x, 401, Map.of("error", "invalid_grant", "error_description", "The username or password is not valid."));
                return;
            }
            user = (Integer) u.get("id");
        } else if (grant.equals("refresh_token")) {
            Token old = tokens.values().stream().filter(t -> t.refresh() != null && t.refresh().equals(f.get("refresh_token"))).findFirst().orElse(null);
            if (old == null) {
                send(x, 401, Map.of("error", "invalid_grant", "error_description", "The refresh token is not valid."));
                return;
            }
            tokens.remove(old.access());
            user = old.user();
            if (keepRefreshTokens) keptRefresh = old.refresh();
        } else if (!grant.equals("client_credentials")) {
            send(x, 400, Map.of("error", "unsupported_grant_type", "error_description", "Unsupported grant type " + grant));
            return;
        }
        Token t = new Token(secret(), user == null ? null : keptRefresh != null ? keptRefresh : secret(), user, System.currentTimeMillis() + ttl * 1000);
        tokens.put(t.access(), t);
        Map<String, Object> answer = new LinkedHashMap<>(Map.of("access_token", t.access(), "token_type", "bearer",
                "expires_in", ttl, "created_at", System.currentTimeMillis() / 1000));
        if (t.refresh() != null && keptRefresh == null) answer.put("refresh_token", t.refresh());
        send(x, 200, answer);
    }

    /** The account API: any valid token for sign-up, password reset and confirmation mail; a user's token for /v2/me and logout. */
    @SuppressWarnings("unchecked")
    private void account(HttpExchange x, String call, byte[] body) throws IOException {
        Token t = bearer(x);
        boolean userCall = call.equals("PATCH /v2/me") || call.equals("POST /v2/users/logout");
        if (t == null || userCall && t.user() == null) {
            send(x, 401, Map.of("error", "unauthorized"));
            return;
        }
        String type = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(body, StandardCharsets.UTF_8).trim();
        Map<String, String> fields = new HashMap<>();
        if (json(text) instanceof Map<?, ?> m) m.forEach((k, v) -> fields.put((String) k, v == null ? null : v.toString()));
        else if (type.startsWith("multipart/")) multipart(type, body).forEach((k, p) -> fields.put(k, text(p)));
        synchronized (db) {
            switch (call) {
                case "POST /v2/users" -> {
                    String email = fields.get("user[email]"), password = fields.get("user[password]");
                    Map<String, List<String>> errors = new HashMap<>();
                    if (email == null || email.isBlank()) errors.put("email", List.of("can't be blank"));
                    else if (user(email) != null) errors.put("email", List.of("AlreadyRegistered"));
                    if (password == null || password.isBlank()) errors.put("password", List.of("can't be blank"));
                    if (!errors.isEmpty()) {
                        send(x, 422, Map.of("errors", errors));
                        return;
                    }
                    Map<String, Object> u = new HashMap<>(Map.of("email", email, "password", password));
                    u.put("confirmed_at", null);
                    Integer id = (Integer) db.insert("users", u, null, new int[1]).cols().get("id");
                    db.insert("profiles", new HashMap<>(Map.of("user_id", id)), null, new int[1]);
                    send(x, 201, Map.of("id", id, "email", email, "confirmation_url",
                            "http://" + x.getRequestHeaders().getFirst("Host") + "/v2/users/confirmation?confirmation_token=" + secret()));
                }
                case "POST /v2/users/password", "POST /v2/users/send_confirmation_instructions" ->
                        send(x, user(fields.get("email")) == null ? 404 : 200, Map.of());
                case "PATCH /v2/me" -> {
                    String email = fields.get("email");
                    Map<String, Object> other = user(email);
                    if (email == null || email.isBlank() || other != null && !other.get("id").equals(t.user())) {
                        send(x, 422, Map.of("errors", Map.of("email", List.of(other != null ? "has already been taken" : "can't be blank"))));
                        return;
                    }
                    Map<String, Object> me = user(t.user());
                    me.put("email", email);
                    send(x, 200, Map.of("id", t.user(), "email", email));
                }
                case "POST /v2/users/logout" -> {
                    tokens.remove(t.access());
                    send(x, 200, Map.of());
                }
                default -> send(x, 404, Map.of("error", "not_found"));
            }
        }
    }

    private Map<String, Object> user(Object emailOrId) {
        for (Hasura.Row r : db.rows("users")) {
            Object key = emailOrId instanceof String ? r.cols().get("email") : r.cols().get("id");
            if (key != null && (emailOrId instanceof String s ? s.equalsIgnoreCase(key.toString()) : key.equals(emailOrId))) return r.cols();
        }
        return null;
    }

    private void image(HttpExchange x, String name) throws IOException {
        name = URLDecoder.decode(name, StandardCharsets.UTF_8);
        Hasura.Upload stored;
        synchronized (db) { stored = db.files.get(name); }
        File f = new File(imageDir, name);
        byte[] bytes = stored != null ? stored.bytes() : !name.contains("..") && f.isFile() ? Files.readAllBytes(f.toPath()) : null;
        if (bytes == null) {
            send(x, 404, Map.of("error", "not_found"));
            return;
        }
        String type = stored != null && stored.contentType() != null ? stored.contentType() : URLConnection.guessContentTypeFromName(name);
        x.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        x.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String secret() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte v : b) s.append(String.format("%02x", v));
        return s.toString();
    }

    /** The JSON text as maps and lists; null when it is not JSON. */
    private static Object json(String text) {
        try {
            return Hasura.toJava(JsonParser.parseString(text));
        } catch (JsonParseException e) {
            return null;
        }
    }

    private static Map<String, String> form(String text) {
        Map<String, String> f = new HashMap<>();
        for (String pair : text == null ? new String[0] : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) f.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return f;
    }

    /** A multipart/form-data body by part name. */
    private static Map<String, Hasura.Upload> multipart(String contentType, byte[] body) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        Map<String, Hasura.Upload> parts = new LinkedHashMap<>();
        if (!m.find()) return parts;
        byte[] boundary = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, boundary, 0);
        while (at >= 0 && at + boundary.length + 2 <= body.length && body[at + boundary.length] != '-') {
            int head = at + boundary.length + 2, content = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), head) + 4;
            int next = indexOf(body, boundary, content);
            if (content < 4 || next < 0) break;
            String headers = new String(body, head, content - 4 - head, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile(";\\s*name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile(";\\s*filename=\"([^\"]*)\"").matcher(headers);
            Matcher type = Pattern.compile("(?im)^content-type:\\s*(.+?)\\s*$").matcher(headers);
            if (name.find()) parts.put(name.group(1), new Hasura.Upload(file.find() ? file.group(1) : null, type.find() ? type.group(1) : null,
                    Arrays.copyOfRange(body, content, next - 2)));
            at = next;
        }
        return parts;
    }

    private static String text(Hasura.Upload part) {
        return new String(part.bytes(), StandardCharsets.UTF_8);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static void send(HttpExchange x, int code, Object json) throws IOException {
        byte[] bytes = GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        x.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(bytes);
        }
    }
}
