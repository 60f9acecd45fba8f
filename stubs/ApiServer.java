/* Stand-in for the app's server (api.php): state in memory, accounts from stubs/accounts.txt (see README).
   Run from the project folder: java stubs/ApiServer.java PORT */
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {

    static final Map<String, String[]> accounts = new HashMap<>();
    static final Map<String, String> points = new HashMap<>();
    static final Pattern FIELD = Pattern.compile("\"(\\w+)\":\"((?:[^\"\\\\]|\\\\.)*)\"");

    public static void main(String[] args) throws Exception {
        for (String line : Files.readAllLines(Path.of("stubs/accounts.txt"))) {
            String[] account = line.split(",");
            accounts.put(account[0], account);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/api.php", exchange -> {
            Map<String, String> request = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                if (pair.startsWith("data=")) {
                    byte[] json = Base64.getMimeDecoder().decode(URLDecoder.decode(pair.substring(5), StandardCharsets.UTF_8));
                    Matcher field = FIELD.matcher(new String(json, StandardCharsets.UTF_8));
                    while (field.find()) {
                        request.put(field.group(1), field.group(2).replaceAll("\\\\(.)", "$1"));
                    }
                }
            }
            byte[] reply = ("{\"LIVETV\":[" + answer(request) + "]}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
    }

    static String answer(Map<String, String> request) {
        String userId = request.getOrDefault("user_id", "");
        switch (request.getOrDefault("method_name", "")) {
            case "user_points":
                return accounts.containsKey(userId) ? "{\"points\":" + quote(points.getOrDefault(userId, "0")) + "}" : "";
            case "user_points_updates":
                if (!accounts.containsKey(userId)) {
                    return result(0, "User not found");
                }
                points.put(userId, request.getOrDefault("points", "0"));
                return result(1, "Points updated");
            case "user_login":
                for (String[] account : accounts.values()) {
                    if (account[1].equalsIgnoreCase(request.get("email")) && account[2].equals(request.get("password"))) {
                        return "{\"success\":1,\"msg\":\"Signed in\",\"user_id\":" + quote(account[0]) + ",\"name\":" + quote(account[3]) + "}";
                    }
                }
                return result(0, "Wrong email or password");
            default:
                return result(0, "Unknown method");
        }
    }

    static String result(int success, String msg) {
        return "{\"success\":" + success + ",\"msg\":" + quote(msg) + "}";
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
