// Stand-in for the app's backend (http://www.appserver.example/esewa/), which can't be had here: a small
// JDK-only HTTP server on 127.0.0.1 that answers the app's form posts from schemes.tsv beside this file,
// as {"Server Responce":[...]} or 0, and serves one plain orange rectangle (scheme.png) for every scheme image.
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AppServer {
    static final String DIR = "stubs/appserver/";
    static final String[] COLUMNS = {"sId", "sName", "sDepart", "sDetail", "sApp", "sImage", "sWeblink"};

    private final HttpServer server;
    private final List<String[]> schemes = new ArrayList<>();
    private final String version;

    /** Starts the server on a free port of 127.0.0.1; version is the app's current version. */
    public AppServer(String version) throws IOException {
        this.version = version;
        List<String> lines = Files.readAllLines(Paths.get(DIR + "schemes.tsv"), StandardCharsets.UTF_8);
        for (String line : lines.subList(1, lines.size())) {
            schemes.add(line.split("\t", -1));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/esewa/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/esewa/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String page = exchange.getRequestURI().getPath().substring("/esewa/".length());
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        byte[] answer;
        if (page.startsWith("image/")) {
            answer = Files.readAllBytes(Paths.get(DIR + "scheme.png"));
        } else if (page.equals("version.php")) {
            answer = (older(form.getOrDefault("version", ""), version) ? "F" : "T").getBytes();
        } else if (page.equals("depart.php")) {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (String[] scheme : schemes) {
                counts.merge(scheme[2], 1, Integer::sum);
            }
            List<String> rows = new ArrayList<>();
            counts.forEach((name, n) -> rows.add("{\"dName\":" + quote(name) + ",\"nScheme\":\"" + n + "\"}"));
            answer = respond(rows);
        } else if (page.equals("slist.php") || page.equals("search.php")) {
            String wanted = form.getOrDefault(page.equals("slist.php") ? "sDepart" : "sName", "");
            List<String> rows = new ArrayList<>();
            for (String[] scheme : schemes) {
                if (page.equals("slist.php") ? scheme[2].equals(wanted) : scheme[1].contains(wanted)) {
                    rows.add(row(scheme));
                }
            }
            answer = respond(rows);
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /** True when the version a is older than b, compared number by number. */
    static boolean older(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p < q;
            }
        }
        return false;
    }

    private String row(String[] scheme) {
        StringBuilder row = new StringBuilder("{");
        for (int i = 0; i < COLUMNS.length; i++) {
            String value = i == 5 ? url() + "image/" + scheme[i] : scheme[i];
            row.append(i > 0 ? "," : "").append(quote(COLUMNS[i])).append(':').append(quote(value));
        }
        return row.append('}').toString();
    }

    private static byte[] respond(List<String> rows) {
        String json = rows.isEmpty() ? "0" : "{\"Server Responce\":[" + String.join(",", rows) + "]}";
        return json.getBytes(StandardCharsets.UTF_8);
    }

    private static String quote(String s) {
        return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
