package adserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A stand-in for the ad server, which is not part of this project: it answers GET requests on port
 * 8093 from ads.json, and keeps each request's query in requests.
 */
public class AdServer {
  public static final List<Map<String, String>> requests = new CopyOnWriteArrayList<>();
  private static HttpServer server;

  public static synchronized void start() throws Exception {
    if (server != null) {
      return;
    }
    JSONObject data = new JSONObject(Files.readString(Path.of("stubs/adserver/ads.json")));
    server = HttpServer.create(new InetSocketAddress("localhost", 8093), 0);
    server.createContext("/", exchange -> {
      Map<String, String> query = new HashMap<>();
      for (String pair : exchange.getRequestURI().getQuery().split("&")) {
        query.put(pair.split("=")[0], pair.split("=")[1]);
      }
      requests.add(query);
      JSONArray answer = new JSONArray();
      try {
        if (query.get("requestMode").equals("7")) {
          // The list's ads after the first appCount, three at a time.
          JSONArray ads = data.getJSONObject("ads").optJSONArray(query.get("exitListId"));
          int first = Integer.parseInt(query.get("appCount"));
          for (int i = first; ads != null && i < ads.length() && i < first + 3; i++) {
            answer.put(ads.get(i));
          }
        } else if (query.get("requestMode").equals("1")) {
          answer = data.getJSONArray("messages");
        }
      } catch (Exception e) {
        throw new IOException(e);
      }
      byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
      exchange.sendResponseHeaders(200, body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    server.start();
  }

  public static synchronized void stop() {
    server.stop(0);
    server = null;
  }
}
