// Stand-in for the app's sign-in server, which is not rebuilt here: a small HTTP server on this
// machine that answers the two form posts the app sends (register and login).
package signin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * register (user_name, user_password, user_account, user_email) keeps the account; login
 * (user_account, user_password) answers {"success":"1"} with a session cookie when they match a
 * kept account, else {"success":"0"}.
 */
public class SignInServer {
    private final HttpServer server;
    private final Map<String, String> passwords = new ConcurrentHashMap<String, String>();

    /** Starts on 127.0.0.1; port 0 takes a free one. */
    public SignInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address the app's ConstUtil.SERVER takes. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String path = exchange.getRequestURI().getPath();
        String account = form.get("user_account");
        String success = "0";
        if (path.endsWith("/register") && account != null && !account.isEmpty()) {
            success = passwords.putIfAbsent(account, String.valueOf(form.get("user_password"))) == null ? "1" : "0";
        } else if (path.endsWith("/login") && account != null
                && String.valueOf(form.get("user_password")).equals(passwords.get(account))) {
            success = "1";
            exchange.getResponseHeaders().add("Set-Cookie", "session=" + UUID.randomUUID() + "; path=/");
        }
        byte[] body = ("{\"success\":\"" + success + "\"}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parse(String body) {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
