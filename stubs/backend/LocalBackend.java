/*
 * Stand-in for the app's own backend server, which can't be had: a small HTTP server on this machine
 * (the JDK's com.sun.net.httpserver does the HTTP work) that answers the calls the app makes, from data that it
 * stores in one folder. The start command and the tests start it and point the app's host setting
 * (BackendEnv.apiUrl, stored under "APPLICATION_ENV") at url().
 *
 * - Accounts: sendLoginMsgCode makes a 6-digit code for the phone (kept in codes.json; there is no SMS:
 *   codeFor(phone) reads it, as the phone's owner would); loginBySms checks it and signs the phone's
 *   account in (made on first login, kept in users.json); getUserInfo answers the stored account.
 * - Every other path answers the document stored for it, <data>/<path>.json (seeded from the files in
 *   stubs/backend/data, on the class path as backend/data); a path with no document answers 404.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;

public class LocalBackend {

    private static final String[] SEEDS = {};

    private HttpServer server;
    private final File dataDir;
    private final SecureRandom random = new SecureRandom();

    /** @param dataDir the folder where the backend keeps its data; made and seeded when empty */
    public LocalBackend(File dataDir) {
        this.dataDir = dataDir;
    }

    public void start() throws IOException {
        seed();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            Response response;
            try {
                response = answer(exchange);
            } catch (Exception e) {
                response = new Response(500, String.valueOf(e));
            }
            byte[] body = response.body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(response.code, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public void shutdown() {
        server.stop(0);
    }

    /** The base URL the app's host setting takes, e.g. http://localhost:40123 */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    /** The last code sent to this phone, as its owner would read it from the SMS. */
    public synchronized String codeFor(String phone) throws IOException {
        JsonObject codes = load("codes.json");
        return codes.has(phone) ? codes.get(phone).getAsString() : null;
    }

    private synchronized Response answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = form(exchange);
        switch (path) {
            case "/api/app/v1/user/sendLoginMsgCode": {
                String phone = form.get("phone");
                if (phone == null || !phone.matches("1\\d{10}")) {
                    return json(result("1", "手机号格式不正确", null));
                }
                JsonObject codes = load("codes.json");
                codes.addProperty(phone, String.format("%06d", random.nextInt(1000000)));
                save("codes.json", codes);
                return json(result("0", "", null));
            }
            case "/api/app/v1/user/loginBySms": {
                String phone = form.get("phone");
                JsonObject codes = load("codes.json");
                if (phone == null || !codes.has(phone) || !codes.get(phone).getAsString().equals(form.get("smsCode"))) {
                    return json(result("1", "验证码错误", null));
                }
                codes.remove(phone);
                save("codes.json", codes);
                JsonObject users = load("users.json");
                JsonObject user = users.has(phone) ? users.getAsJsonObject(phone) : null;
                boolean first = user == null;
                if (first) {
                    user = new JsonObject();
                    int id = users.size() + 1;
                    user.addProperty("id", id);
                    user.addProperty("uid", String.valueOf(100000 + id));
                    user.addProperty("userId", String.valueOf(100000 + id));
                    user.addProperty("phone", phone);
                    user.addProperty("thirdSrc", form.containsKey("thirdsrc") ? Integer.parseInt(form.get("thirdsrc")) : 0);
                }
                user.addProperty("firstLogin", first ? 1 : 0);
                user.addProperty("utoken", Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong()));
                users.add(phone, user);
                save("users.json", users);
                JsonObject login = new JsonObject();
                login.add("userInfo", user);
                login.addProperty("hostApi", url());
                login.addProperty("isShowLevel", first ? 1 : 0);
                return json(result("0", "", login));
            }
            case "/api/app/v1/user/getUserInfo": {
                String uid = form.get("uid");
                JsonObject users = load("users.json");
                for (String phone : users.keySet()) {
                    JsonObject user = users.getAsJsonObject(phone);
                    if (user.get("uid").getAsString().equals(uid)) {
                        return json(result("0", "", user));
                    }
                }
                return json(result("1", "用户不存在", null));
            }
            default: {
                File doc = new File(dataDir, path.substring(1) + ".json");
                if (!doc.isFile()) {
                    return new Response(404, "");
                }
                return new Response(200, new String(Files.readAllBytes(doc.toPath()), StandardCharsets.UTF_8));
            }
        }
    }

    private static JsonObject result(String code, String msg, JsonObject data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        r.addProperty("time", System.currentTimeMillis() / 1000);
        r.add("data", data);
        return r;
    }

    private static final class Response {
        final int code;
        final String body;

        Response(int code, String body) {
            this.code = code;
            this.body = body;
        }
    }

    private static Response json(JsonObject body) {
        return new Response(200, new Gson().toJson(body));
    }

    /** The query's fields and, for a form POST, the body's. */
    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> out = new HashMap<>();
        URI uri = exchange.getRequestURI();
        parse(uri.getRawQuery(), out);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            try (InputStream in = exchange.getRequestBody()) {
                parse(new String(in.readAllBytes(), StandardCharsets.UTF_8), out);
            }
        }
        return out;
    }

    private static void parse(String encoded, Map<String, String> out) throws IOException {
        if (encoded == null) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                out.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private JsonObject load(String name) throws IOException {
        File f = new File(dataDir, name);
        if (!f.isFile()) {
            return new JsonObject();
        }
        return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private void save(String name, JsonObject value) throws IOException {
        Files.write(new File(dataDir, name).toPath(), new Gson().toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    /** Copies the seed documents that the data folder lacks. */
    private void seed() throws IOException {
        dataDir.mkdirs();
        for (String seed : SEEDS) {
            File target = new File(dataDir, seed);
            if (target.isFile()) {
                continue;
            }
            target.getParentFile().mkdirs();
            try (InputStream in = LocalBackend.class.getResourceAsStream("/backend/data/" + seed)) {
                if (in != null) {
                    Files.copy(in, target.toPath());
                }
            }
        }
    }
}
