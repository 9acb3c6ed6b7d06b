/*
 * Stand-in for the apps server (the Apps tab's backend): an HTTP server on loopback that answers
 * the form post (appLabel, page, rows) with the apps of that label from catalogue.tsv, one page
 * of rows, as a JSON array of appName, pacageName and appPath, and serves the icons under upload/.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class AppsServer {

    public static final File FOLDER = new File("stubs/host/server");

    private final HttpServer server;

    public AppsServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/what/appAction!getByappLabelPage.action", this::list);
        server.createContext("/what/upload/", this::icon);
        server.start();
    }

    /** The address the app's apps server setting takes. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/what/";
    }

    public void stop() {
        server.stop(0);
    }

    private void list(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        int rows = Integer.parseInt(form.get("rows"));
        int skip = (Integer.parseInt(form.get("page")) - 1) * rows;
        JSONArray apps = new JSONArray();
        try {
            for (String line : Files.readAllLines(new File(FOLDER, "catalogue.tsv").toPath())) {
                String[] app = line.split("\t");
                if (app[0].equals(form.get("appLabel")) && skip-- <= 0 && apps.length() < rows) {
                    apps.put(new JSONObject().put("appName", app[1]).put("pacageName", app[2]).put("appPath", app[3]));
                }
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        send(exchange, "application/json", apps.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void icon(HttpExchange exchange) throws IOException {
        File file = new File(FOLDER, exchange.getRequestURI().getPath().substring("/what/".length()));
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        send(exchange, "image/png", Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
