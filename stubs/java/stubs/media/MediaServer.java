// Stands in for the media host the data files name (Const.BASE_URL, http://data.example/): a small
// HTTP server on the loopback address, reached as the HTTP proxy (http.proxyPort), that serves the
// placeholder files under stubs/media/ by the request's URL path.
package stubs.media;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MediaServer {

  private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");
  private static HttpServer server;

  /**
   * Starts the server once per JVM; later calls do nothing. Each Robolectric sandbox loads this
   * class anew, so a port already bound means another sandbox's server is serving it.
   */
  public static synchronized void start() {
    if (server != null) return;
    try {
      server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),
          Integer.getInteger("http.proxyPort")), 0);
    } catch (BindException e) {
      return;
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
    server.createContext("/", MediaServer::serve);
    server.start();
  }

  /**
   * A proxied request names an absolute URI; only its path picks the file. Answers a "Range:
   * bytes=a-b" request with that part (206), else the whole file, and names the file in
   * Content-Disposition so downloaders keep its name.
   */
  private static void serve(HttpExchange exchange) throws IOException {
    File file = new File("stubs/media", exchange.getRequestURI().getPath());
    if (!file.isFile()) {
      exchange.sendResponseHeaders(404, -1);
      exchange.close();
      return;
    }
    byte[] data = Files.readAllBytes(file.toPath());
    String name = file.getName();
    String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg"
        : name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".zip") ? "application/zip"
        : "application/octet-stream";
    exchange.getResponseHeaders().set("Content-Type", type);
    exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + name + "\"");
    exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
    int from = 0;
    int to = data.length - 1;
    int code = 200;
    String range = exchange.getRequestHeaders().getFirst("Range");
    Matcher m = range == null ? null : RANGE.matcher(range);
    if (m != null && m.matches()) {
      from = Integer.parseInt(m.group(1));
      if (!m.group(2).isEmpty()) to = Math.min(to, Integer.parseInt(m.group(2)));
      code = 206;
      exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
    }
    int length = to - from + 1;
    if ("HEAD".equals(exchange.getRequestMethod())) {
      exchange.getResponseHeaders().set("Content-Length", String.valueOf(length));
      exchange.sendResponseHeaders(code, -1);
    } else {
      exchange.sendResponseHeaders(code, length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(data, from, length);
      }
    }
    exchange.close();
  }
}
