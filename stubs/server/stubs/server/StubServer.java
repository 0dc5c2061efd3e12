// Stand-in for the app's backend (local runs and tests only): the HTTP plumbing.
// Usage: java stubs.server.StubServer <port, 0 = any free> [seed.json path]
// Binds to 127.0.0.1 only, prints STUB_SERVER_URL=http://127.0.0.1:<port>/ and stops when stdin closes.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.*;
import java.util.concurrent.Executors;

/**
 * Serves the Store over the JDK HttpServer on the loopback address with eight threads. GET
 * /audio/<id>.wav returns a generated tone without credentials. Every other request needs the
 * Basic header built from api_credentials; its decoded segments are matched against ROUTES in
 * registration order, with "*" segments collected into Req.p. The handler then runs under the
 * Store's monitor once the X-Session-Key session is resolved. A null result gives 204, Http
 * carries its own status, other runtime exceptions give 400 and checked ones 500.
 */
public final class StubServer {

  /** An error answer: the status and the body the app reads. */
  static final class Http extends RuntimeException {
    private static final long serialVersionUID = 1L;
    final int status;
    final String body;
    Http(int status, String body) { super(body, null, false, false); this.status = status; this.body = body; }
  }

  /** A parsed request plus the response headers a handler may add. */
  static final class Req {
    Store st;
    String method, host, conn, ip;
    List<String> p = new ArrayList<>();
    Map<String, String> q, form = new LinkedHashMap<>(), out = new LinkedHashMap<>();
    Object json;
    Store.Session session;
    boolean sentSessionKey;
    int status = 200;

    long pl(int i) {
      try { return Long.parseLong(p.get(i)); } catch (NumberFormatException e) { throw new Http(404, "Not Found"); }
    }
    int qi(String k, int def) {
      try { return q.containsKey(k) ? Integer.parseInt(q.get(k)) : def; } catch (NumberFormatException e) { return def; }
    }
    Store.Member memberOrNull() { return session == null ? null : st.members.get(session.memberId); }
    Store.Member member() {
      var m = memberOrNull();
      // A key the server does not know is an invalid session; a request without one is unauthorized.
      if (m == null) throw sentSessionKey ? new Http(403, "Invalid Session") : new Http(401, "Unauthorized");
      return m;
    }
    /** The signed-in member, who must be the one named by path parameter i. */
    Store.Member self(int i) {
      var m = member();
      if (!p.get(i).equals(String.valueOf(m.id))) throw new Http(403, "Access Denied");
      return m;
    }
    /** One page of a list, with the Paginate-* headers. */
    <T> List<T> page(List<T> all, int defPer) {
      int per = Math.max(1, qi("per_page", defPer)), page = Math.max(1, qi("page", 1));
      int pages = Math.max(1, (all.size() + per - 1) / per);
      out.put("Paginate-Page", "" + page);
      out.put("Paginate-PerPage", "" + per);
      out.put("Paginate-Pages", "" + pages);
      out.put("Paginate-Records", "" + all.size());
      int from = Math.min(all.size(), (page - 1) * per);
      return new ArrayList<>(all.subList(from, Math.min(all.size(), from + per)));
    }
  }

  interface Handler { Object handle(Req r) throws Exception; }

  private record Route(String method, String[] parts, Handler h) {}

  private static final List<Route> ROUTES = new ArrayList<>();

  static void route(String method, String path, Handler h) { ROUTES.add(new Route(method, path.split("/"), h)); }

  public static void main(String[] args) throws Exception {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
    Path seed = Path.of(args.length > 1 ? args[1] : "stubs/server/seed.json");
    if (args.length < 2 && !Files.exists(seed)) seed = Path.of("seed.json");
    Store st = new Store(Store.map(Json.parse(Files.readString(seed))));
    Api.register(st);
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/", ex -> serve(st, ex));
    server.setExecutor(Executors.newFixedThreadPool(8));
    server.start();
    System.out.println("STUB_SERVER_URL=http://127.0.0.1:" + server.getAddress().getPort() + "/");
    System.out.flush();
    Thread watcher = new Thread(() -> {
      try { while (System.in.read() != -1) { } } catch (IOException ignored) { }
      server.stop(0);
      System.exit(0);
    }, "stdin-watcher");
    watcher.start();
  }

  private static void serve(Store st, HttpExchange ex) throws IOException {
    int status;
    String type = "application/json";
    byte[] body;
    Req r = new Req();
    try {
      String raw = ex.getRequestURI().getRawPath();
      String[] segs = raw.replaceAll("^/+|/+$", "").split("/");
      for (int i = 0; i < segs.length; i++) segs[i] = URLDecoder.decode(segs[i].replace("+", "%2B"), StandardCharsets.UTF_8);
      if (ex.getRequestMethod().equals("GET") && segs.length == 2 && segs[0].equals("audio")) {
        String id = segs[1].replace(".wav", "");
        if (!id.matches("\\d+") || !st.tracks.containsKey(Long.parseLong(id))) throw new Http(404, "Not Found");
        body = Audio.wav(Long.parseLong(id));
        reply(ex, 200, "audio/wav", body, r.out);
        return;
      }
      String auth = "Basic " + Base64.getEncoder().encodeToString(st.apiCredentials.getBytes(StandardCharsets.UTF_8));
      List<String> auths = ex.getRequestHeaders().get("Authorization");
      if (auths == null || !auths.contains(auth)) throw new Http(401, "Unauthorized");
      r.st = st;
      r.method = ex.getRequestMethod();
      r.ip = ex.getRemoteAddress().getAddress().getHostAddress();
      r.host = ex.getRequestHeaders().getFirst("Host");
      if (r.host == null) r.host = "127.0.0.1:" + ex.getLocalAddress().getPort();
      r.q = parseForm(ex.getRequestURI().getRawQuery());
      r.conn = ex.getRequestHeaders().getFirst("X-Connection-Class");
      String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
      if (ct.contains("json") && !text.isBlank()) r.json = Json.parse(text);
      else if (ct.contains("x-www-form-urlencoded")) r.form = parseForm(text);
      Handler h = null;
      for (Route rt : ROUTES) {
        List<String> params = rt.method.equals(r.method) ? match(rt.parts, segs) : null;
        if (params != null) { h = rt.h; r.p = params; break; }
      }
      if (h == null) throw new Http(404, "Not Found");
      Object result;
      synchronized (st) {
        r.sentSessionKey = ex.getRequestHeaders().getFirst("X-Session-Key") != null;
        r.session = st.session(ex.getRequestHeaders().getFirst("X-Session-Key"));
        result = h.handle(r);
      }
      status = result == null ? 204 : r.status;
      body = result == null ? new byte[0] : Json.write(result).getBytes(StandardCharsets.UTF_8);
    } catch (Http e) {
      status = e.status;
      type = e.body.startsWith("{") ? "application/json" : "text/plain";
      body = e.body.getBytes(StandardCharsets.UTF_8);
    } catch (Exception e) {
      status = e instanceof RuntimeException ? 400 : 500; // a missing or malformed field or body
      type = "text/plain";
      body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
    }
    reply(ex, status, type, body, r.out);
  }

  private static void reply(HttpExchange ex, int status, String type, byte[] body, Map<String, String> headers) throws IOException {
    headers.forEach((k, v) -> ex.getResponseHeaders().add(k, v));
    ex.getResponseHeaders().add("Content-Type", type + (type.startsWith("audio") ? "" : "; charset=utf-8"));
    ex.sendResponseHeaders(status, status == 204 ? -1 : body.length);
    try (OutputStream os = ex.getResponseBody()) { if (status != 204) os.write(body); }
  }

  private static List<String> match(String[] parts, String[] segs) {
    if (parts.length != segs.length) return null;
    List<String> params = new ArrayList<>();
    for (int i = 0; i < parts.length; i++) {
      if (parts[i].equals("*")) params.add(segs[i]);
      else if (!parts[i].equals(segs[i])) return null;
    }
    return params;
  }

  static Map<String, String> parseForm(String s) {
    Map<String, String> m = new LinkedHashMap<>();
    if (s == null || s.isEmpty()) return m;
    for (String kv : s.split("&")) {
      int eq = kv.indexOf('=');
      String k = eq < 0 ? kv : kv.substring(0, eq), v = eq < 0 ? "" : kv.substring(eq + 1);
      m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
    }
    return m;
  }

  /** Short generated WAV tones (16-bit PCM mono, 2 seconds) for the tracks' audio asset URLs. */
  static final class Audio {
    static final int RATE = 16000, SECONDS = 30;

    static byte[] wav(long id) {
      int n = RATE * SECONDS;
      double freq = 220 + 40 * (id % 12);
      ByteArrayOutputStream b = new ByteArrayOutputStream(44 + 2 * n);
      b.writeBytes("RIFF".getBytes());
      le(b, 36 + 2 * n, 4);
      b.writeBytes("WAVEfmt ".getBytes());
      le(b, 16, 4); le(b, 1, 2); le(b, 1, 2); le(b, RATE, 4); le(b, RATE * 2, 4); le(b, 2, 2); le(b, 16, 2);
      b.writeBytes("data".getBytes());
      le(b, 2 * n, 4);
      for (int i = 0; i < n; i++) {
        double fade = Math.min(1, Math.min(i, n - i) / (RATE * 0.05));
        le(b, (int) (Math.sin(2 * Math.PI * freq * i / RATE) * 8000 * fade), 2);
      }
      return b.toByteArray();
    }

    static int size() { return 44 + 2 * RATE * SECONDS; }

    private static void le(ByteArrayOutputStream b, int v, int bytes) {
      for (int i = 0; i < bytes; i++) b.write((v >> (8 * i)) & 0xff);
    }
  }
}
