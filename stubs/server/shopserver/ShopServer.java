package shopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the shop backend that the app's screens call over HTTPS (the real one can't be had).
 * It answers each path by its last segment ("version_check_4.php" -> call "version_check_4"),
 * from the records of a plain data file read at start, and keeps what the app sends in memory.
 *
 * The app's URLs stay as they are: the JVM's proxy settings send them here. Plain http addresses
 * (http.proxyHost/http.proxyPort, the given port) come as proxy-form requests, which HttpServer answers
 * by path; https addresses (https.proxyHost/https.proxyPort, the port after it) come as CONNECT
 * tunnels, whose bytes pass to an HttpsServer with the certificate of the shop's hosts in
 * shop-backend.p12 (a self-signed one, made for this stand-in; tls() trusts it on the app's side).
 *
 * Data file: records of "key = value" lines, each opened by a "[kind]" line; '#' starts a comment.
 * Each group of calls keeps its own records in its own section of the file; a "[shop]" record there adds its
 * settings to the one shop. Kinds shared by several groups of calls, with the fields they share:
 *   shop      (one record) name, version, state (unlock / lock / special), and the shop's settings
 *   product   id, name, note, maximum, price, offer_price, category, image_url, made_in, image1..image5,
 *             extera, big_name, small_name, big_min_limit, big_max_limit, small_min_limit, small_max_limit,
 *             maxinbox, sp_types1, sp_types2, sell_plan, web_link, comision, likes, views
 *   category  name, en_name, image, head_stage, stage1..stage50 (missing stages: "emptyshopfield"), fast
 *   customer  user, realname, phone, address, city, level, credit, state (ok / lock / delete), visitor
 *   visitor   user, pass, realname
 *   basket    buyer, stuff_id, big_order, small_order, sp_types1, sp_types2, note   (one line a product)
 *   order     id, buyer, datetime (Y-M-D h:m:s), state (wait / progress / post / fail / done), price, receipt,
 *             pay_mode, pay_code, note, code, visitor, visitor_accept, valid, day, comision, mode, off_code, post_price
 *   order_line order (the order's id), price, name, image_url, big_name, small_name, big_order, small_order,
 *             sp_types1, sp_types2, note, sell_plan (the gift count), comision
 *   offcode   code, price, min_price, expire (Y-M-D), count, used_by (user names joined by ":")
 */
public class ShopServer {

    /** One call of the backend: the posted form in, the plain-text reply out. */
    public interface Call {
        String answer(Map<String, String> form) throws Exception;
    }

    private final Map<String, List<Map<String, String>>> records = new HashMap<>();
    private final Map<String, Call> calls = new HashMap<>();
    private HttpServer http;
    private HttpsServer https;
    private ServerSocket tunnels;

    public ShopServer(Path dataFile) throws IOException {
        load(dataFile);
        MainCalls.register(this);
        CatalogueCalls.register(this);
        ProductCalls.register(this);
        BasketCalls.register(this);
        OrderCalls.register(this);
        AccountCalls.register(this);
    }

    public static void main(String[] args) throws Exception {
        Path data = Paths.get(args.length > 0 ? args[0] : "stubs/server/shop-data.txt");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8088;
        ShopServer server = new ShopServer(data);
        server.start(port, port + 1);
        System.out.println("shop stand-in listening on 127.0.0.1:" + server.port() + " (http), "
                + server.tunnelPort() + " (https)");
    }

    /** Listens on the two ports (0: any free one): the proxy of plain http and the one of https tunnels. */
    public void start(int port, int tunnelPort) throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        https.createContext("/", this::handle);
        https.start();
        tunnels = new ServerSocket(tunnelPort, 50, InetAddress.getByName("127.0.0.1"));
        daemon(() -> {
            while (!tunnels.isClosed()) {
                try {
                    Socket client = tunnels.accept();
                    daemon(() -> tunnel(client));
                } catch (IOException closed) {
                    // stop() closed the socket
                }
            }
        });
    }

    private static void daemon(Runnable work) {
        Thread thread = new Thread(work);
        thread.setDaemon(true);
        thread.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public int tunnelPort() {
        return tunnels.getLocalPort();
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
        try {
            tunnels.close();
        } catch (IOException ignored) {
        }
    }

    /** The TLS of the shop's hosts: the stand-in's certificate and key, and trust in that certificate. */
    public static SSLContext tls() throws Exception {
        char[] password = "shopbuy-stand-in".toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get("stubs/server/shop-backend.p12"))) {
            store.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        keys.init(store, password);
        TrustManagerFactory trust = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
        trust.init(store);
        SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
        context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
        return context;
    }

    /** One CONNECT request: its head is read to the empty line and answered, then the bytes pass both ways. */
    private void tunnel(Socket client) {
        try (Socket app = client; Socket tls = new Socket("127.0.0.1", https.getAddress().getPort())) {
            InputStream in = app.getInputStream();
            for (int c, ends = 0; ends < 4 && (c = in.read()) >= 0; ) {
                ends = c == (ends % 2 == 0 ? '\r' : '\n') ? ends + 1 : 0;
            }
            app.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            daemon(() -> {
                try (app) {
                    tls.getInputStream().transferTo(app.getOutputStream());
                } catch (IOException ignored) {
                }
            });
            in.transferTo(tls.getOutputStream());
        } catch (IOException ignored) {
            // the app or the TLS server closed the connection: the other side is closed too
        }
    }

    public void on(String name, Call call) {
        calls.put(name, call);
    }

    /** The call that answers a name, so that a test can wrap it. */
    public Call call(String name) {
        return calls.get(name);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1).replaceFirst("\\.php$", "");
        if (name.matches(".+\\.(png|jpg)")) {
            sendPicture(exchange, path);
            return;
        }
        Call call = calls.get(name);
        int status = 200;
        String reply;
        if (call == null) {
            status = 404;
            reply = "no such call: " + path;
        } else {
            try {
                Map<String, String> form = parseForm(readAll(exchange.getRequestBody()));
                synchronized (this) {
                    reply = call.answer(form);
                }
            } catch (Exception e) {
                status = 500;
                reply = "error: " + e;
            }
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The shop's pictures: a plain square of one colour, taken from the picture's address. */
    private static void sendPicture(HttpExchange exchange, String path) throws IOException {
        BufferedImage picture = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = picture.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        in.transferTo(buffer);
        return buffer.toString(StandardCharsets.UTF_8);
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    private void load(Path dataFile) throws IOException {
        Map<String, String> current = null;
        for (String raw : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
            String line = raw.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            if (line.startsWith("[") && line.endsWith("]")) {
                String kind = line.substring(1, line.length() - 1).trim();
                // the shop is one record: each section of the file may add its settings to it
                current = kind.equals("shop") && !all(kind).isEmpty() ? shop() : add(kind, new LinkedHashMap<>());
            } else if (current != null && line.contains("=")) {
                int eq = line.indexOf('=');
                current.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
        }
    }

    // ---- the records, shared by every group of calls ----

    public List<Map<String, String>> all(String kind) {
        return records.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    public Map<String, String> add(String kind, Map<String, String> record) {
        all(kind).add(record);
        return record;
    }

    /** The first record of the kind whose field equals the value, or null. */
    public Map<String, String> find(String kind, String field, String value) {
        for (Map<String, String> record : all(kind)) {
            if (value != null && value.equals(record.get(field))) {
                return record;
            }
        }
        return null;
    }

    public List<Map<String, String>> findAll(String kind, String field, String value) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> record : all(kind)) {
            if (value != null && value.equals(record.get(field))) {
                found.add(record);
            }
        }
        return found;
    }

    public Map<String, String> shop() {
        return all("shop").get(0);
    }

    /** A field's value, or the default when the record lacks it. */
    public static String get(Map<String, String> record, String field, String fallback) {
        String value = record == null ? null : record.get(field);
        return value == null || value.isEmpty() ? fallback : value;
    }

    public static int number(Map<String, String> record, String field) {
        return Integer.parseInt(get(record, field, "0"));
    }

    // ---- the product record and the basket line rules, shared by several screens ----

    /** The 28 fields of a product, in the order every product list parses them, joined by ":spil:". */
    public static String productFields(Map<String, String> p) {
        String[] fields = {"id", "name", "note", "maximum", "price", "offer_price", "category", "image_url", "made_in",
                "image1", "image2", "image3", "image4", "image5", "extera", "big_name", "small_name",
                "big_min_limit", "big_max_limit", "small_min_limit", "small_max_limit", "maxinbox",
                "sp_types1", "sp_types2", "sell_plan", "web_link", "comision", "likes"};
        List<String> values = new ArrayList<>();
        for (String field : fields) {
            values.add(get(p, field, "empty"));
        }
        return String.join(":spil:", values);
    }

    /** Units of a basket line: big count x count per box + small count. */
    public static int lineUnits(Map<String, String> line, Map<String, String> product) {
        return number(line, "big_order") * number(product, "maxinbox") + number(line, "small_order");
    }

    /** A line's final price: units x (offer if not "0", else price). */
    public static int linePrice(Map<String, String> line, Map<String, String> product) {
        String offer = get(product, "offer_price", "0");
        int unitPrice = offer.equals("0") ? number(product, "price") : Integer.parseInt(offer);
        return lineUnits(line, product) * unitPrice;
    }

    public static int lineCommission(Map<String, String> line, Map<String, String> product) {
        return lineUnits(line, product) * number(product, "comision");
    }

    /** Gift count of a line: sell plan "N:M" gives M free items for each N units; "empty" gives none. */
    public static int lineGift(Map<String, String> line, Map<String, String> product) {
        String plan = get(product, "sell_plan", "empty");
        if (plan.equals("empty") || !plan.contains(":")) {
            return 0;
        }
        String[] parts = plan.split(":");
        int each = Integer.parseInt(parts[0]);
        return each <= 0 ? 0 : lineUnits(line, product) / each * Integer.parseInt(parts[1]);
    }
}
