// Stand-in / replacement for the app's servers (api.example, api.lessonshop.example, the quiz game, the payment pages,
// ip-api.com and the download/media hosts). Plain JDK HttpServer/HttpsServer + Gson; data in stubs/server/data/.
//
// Start:  java -cp <classes>:gson.jar stubserver.StubServer <workDir> [dataDir]     (listens on 80 and 443; we are root)
//   or in-process:  StubServer.start(new File(workDir));  ...  StubServer.stop();
// It writes into <workDir>: hosts (every host below -> 127.0.0.1), server.p12 (self-signed key, SAN = every host),
// truststore.p12 (the JDK's cacerts + that certificate), state.json (what users sent), oxfoard.zip (built with sqlite3).
// The client JVM (the Robolectric run) needs:
//   -Djdk.net.hosts.file=<workDir>/hosts
//   -Djavax.net.ssl.trustStore=<workDir>/truststore.p12 -Djavax.net.ssl.trustStorePassword=changeit
//   -Djavax.net.ssl.trustStoreType=PKCS12
// Note: with jdk.net.hosts.file set, ONLY the names in that file resolve in the client JVM; it is read at each lookup,
// so it may be written after the JVM starts, but the property itself must be given at JVM start. In-process, start()
// sets the three trustStore properties itself when they are unset (they must be in place before the first TLS call).
// Data dir: second argument, else -Dstubserver.data, else ./stubs/server/data. -Dstubserver.quiet=true stops the log.
package stubserver;

import com.sun.net.httpserver.*;

import javax.imageio.ImageIO;
import javax.net.ssl.*;
import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class StubServer {
    public static final String PASS = "changeit";
    public static final String[] HOSTS = {"api.example", "api.shop.example", "api.lessonshop.example", "api.quizapp.example",
            "api.quizgame.example", "payment.vendor.example", "pay.store.example", "ip-api.com", "downloads.example",
            "media-host.example", "appserver.example", "server.example", "app.example", "exampleapp.example"};
    public static final String MEDIA = "http://media-host.example/media/";

    static File work, data;
    static Api api;
    static Quiz quiz;
    private static HttpServer http;
    private static HttpsServer https;
    private static final Map<String, byte[]> cache = new ConcurrentHashMap<>();
    private static final boolean quiet = Boolean.getBoolean("stubserver.quiet");

    public static void main(String[] args) throws Exception {
        if (args.length > 1) System.setProperty("stubserver.data", args[1]);
        start(new File(args.length > 0 ? args[0] : "build/stubserver"));
        System.out.println("stub server up; client needs -Djdk.net.hosts.file=" + new File(work, "hosts")
                + " -Djavax.net.ssl.trustStore=" + new File(work, "truststore.p12") + " -Djavax.net.ssl.trustStorePassword=" + PASS);
    }

    public static void start(File workDir) throws Exception {
        start(workDir, 80, 443);
    }

    public static synchronized void start(File workDir, int httpPort, int httpsPort) throws Exception {
        if (http != null) return;
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
        work = workDir.getAbsoluteFile();
        work.mkdirs();
        data = new File(System.getProperty("stubserver.data", "stubs/server/data")).getAbsoluteFile();
        writeHostsAndKeys();
        if (System.getProperty("javax.net.ssl.trustStore") == null) { // in-process use, before the first TLS call
            System.setProperty("javax.net.ssl.trustStore", new File(work, "truststore.p12").getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", PASS);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        }
        api = new Api(Json.read(new File(data, "catalog.json")), new File(work, "state.json"));
        quiz = new Quiz(api);
        HttpHandler h = StubServer::handle;
        http = HttpServer.create(new InetSocketAddress(httpPort), 64);
        http.createContext("/", h);
        http.setExecutor(Executors.newCachedThreadPool());
        https = HttpsServer.create(new InetSocketAddress(httpsPort), 64);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/", h);
        https.setExecutor(Executors.newCachedThreadPool());
        http.start();
        https.start();
    }

    public static synchronized void stop() {
        if (http == null) return;
        http.stop(0);
        https.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
        ((java.util.concurrent.ExecutorService) https.getExecutor()).shutdownNow();
        http = null;
        https = null;
    }

    /** The code last issued by resetUserPassword for that email or mobile (the real server sends it by SMS/mail). */
    public static String resetCode(String emailOrMobile) {
        return api.resetCode(emailOrMobile);
    }

    /** Sets when a quiz game starts (the game's operators schedule it); a test lets a game start soon. */
    public static void scheduleGame(String gameId, long startMillis) {
        synchronized (api) {
            api.st.marks.put("gameStart:" + gameId, String.valueOf(startMillis));
        }
    }

    // ---------------------------------------------------------------- setup

    private static void writeHostsAndKeys() throws Exception {
        StringBuilder hosts = new StringBuilder("127.0.0.1 localhost\n");
        StringBuilder san = new StringBuilder("SAN=ip:127.0.0.1,dns:localhost");
        for (String h : HOSTS) {
            hosts.append("127.0.0.1 ").append(h).append('\n');
            san.append(",dns:").append(h);
        }
        Files.write(new File(work, "hosts").toPath(), hosts.toString().getBytes(StandardCharsets.UTF_8));
        File ks = new File(work, "server.p12"), ts = new File(work, "truststore.p12"), cert = new File(work, "server.pem");
        if (ks.exists() && ts.exists()) return;
        ks.delete();
        ts.delete();
        String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
        run(keytool, "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=api.example", "-ext", san.toString(), "-keystore", ks.getPath(), "-storetype", "PKCS12",
                "-storepass", PASS, "-keypass", PASS);
        run(keytool, "-exportcert", "-rfc", "-alias", "stub", "-file", cert.getPath(), "-keystore", ks.getPath(), "-storepass", PASS);
        File cacerts = new File(System.getProperty("java.home"), "lib/security/cacerts");
        if (cacerts.exists())
            run(keytool, "-importkeystore", "-srckeystore", cacerts.getPath(), "-srcstorepass", PASS,
                    "-destkeystore", ts.getPath(), "-deststoretype", "PKCS12", "-deststorepass", PASS, "-noprompt");
        run(keytool, "-importcert", "-noprompt", "-alias", "stubserver", "-file", cert.getPath(), "-keystore", ts.getPath(),
                "-storetype", "PKCS12", "-storepass", PASS);
    }

    static String run(String... cmd) throws Exception {
        return run(null, cmd);
    }

    static String run(File input, String... cmd) throws Exception {
        ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
        if (input != null) pb.redirectInput(input);
        Process p = pb.start();
        String out = new String(readAll(p.getInputStream()), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException(cmd[0] + " failed: " + out);
        return out;
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(work, "server.p12"))) {
            ks.load(in, PASS.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASS.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    // ---------------------------------------------------------------- requests

    /** One request: host, path, query and form parameters (the form wins), the raw body and a multipart file. */
    static final class Req {
        String method, host, path, ip;
        final Map<String, String> p = new LinkedHashMap<>();
        byte[] body, file;

        String get(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        boolean has(String k) {
            return p.containsKey(k);
        }
    }

    static final class Resp {
        final int code;
        final String type;
        final byte[] body;

        Resp(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        static Resp json(Object json) {
            return new Resp(200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Resp text(String s) {
            return new Resp(200, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }

        static Resp html(String s) {
            return new Resp(200, "text/html; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void handle(HttpExchange x) throws IOException {
        Resp r;
        Req q = new Req();
        try {
            q.method = x.getRequestMethod();
            String host = x.getRequestHeaders().getFirst("Host");
            q.host = host == null ? "" : host.replaceAll(":\\d+$", "").toLowerCase(Locale.ROOT);
            q.path = x.getRequestURI().getRawPath();
            q.ip = x.getRemoteAddress().getAddress().getHostAddress();
            parse(q.p, x.getRequestURI().getRawQuery());
            q.body = readAll(x.getRequestBody());
            String ct = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
            if (ct.startsWith("application/x-www-form-urlencoded"))
                parse(q.p, new String(q.body, StandardCharsets.UTF_8));
            else if (ct.startsWith("multipart/form-data")) multipart(q, ct);
            r = route(q);
        } catch (Throwable t) {
            t.printStackTrace();
            r = new Resp(500, "application/json", ("{\"status\":400,\"status_text\":\"server error\"}").getBytes(StandardCharsets.UTF_8));
        }
        if (!quiet)
            System.out.println("[stub] " + q.method + " " + q.host + x.getRequestURI() + " -> " + r.code + " " + r.body.length + "b");
        x.getResponseHeaders().set("Content-Type", r.type);
        boolean head = "HEAD".equals(q.method);
        x.sendResponseHeaders(r.code, r.body.length == 0 || head ? -1 : r.body.length);
        try (OutputStream os = x.getResponseBody()) {
            if (!head) os.write(r.body);
        }
    }

    static void parse(Map<String, String> into, String s) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** Takes the text fields and the first file part of a multipart body. */
    private static void multipart(Req q, String ct) {
        String b = "--" + ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(q.body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(b))) {
            int hEnd = part.indexOf("\r\n\r\n");
            if (hEnd < 0) continue;
            String head = part.substring(0, hEnd);
            String val = part.substring(hEnd + 4);
            if (val.endsWith("\r\n")) val = val.substring(0, val.length() - 2);
            String name = head.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) {
                if (q.file == null) q.file = val.getBytes(StandardCharsets.ISO_8859_1);
            } else q.p.put(name, new String(val.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- routing

    private static Resp route(Req q) throws Exception {
        String path = q.path;
        if (path.startsWith("/game/")) return quiz.handle(q);
        if (path.startsWith("/socket.io")) return quiz.socket(q);
        // Every lookup gets the same United States answer, whatever the address, with only status,
        // country, countryCode and query. ip-api.com returns the location of the queried address,
        // along with more fields such as region, city, lat, lon and timezone.
        if (q.host.equals("ip-api.com"))
            return Resp.json(Json.o("status", "success", "country", "United States", "countryCode", "US", "query", q.ip));
        if (q.host.equals("payment.vendor.example") || q.host.equals("pay.store.example")) return payPage(q);
        if (path.startsWith("/media/")) return media(path.substring(7));
        if (path.endsWith("/oxfoard.zip")) return file(oxfoard(), "application/zip");
        if (path.matches(".*/504Words/reading/Listening\\d+\\.mp3")) return file(mp3(), "audio/mpeg");
        if (path.endsWith("/interchangeMessages.php")) return Resp.json(api.messages(q.get("lastId"), null));
        if (path.startsWith("/App/leitner/")) {
            byte[] b = api.backupFile(path.substring(13).split("/")[0]);
            return b == null ? notFound() : file(b, "application/octet-stream");
        }
        if (q.has("tag") && (path.isEmpty() || path.equals("/") || path.endsWith(".php"))) return api.handle(q);
        return notFound();
    }

    static Resp notFound() {
        return new Resp(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    static Resp file(byte[] b, String type) {
        return b == null ? notFound() : new Resp(200, type, b);
    }

    /** No payment is ever made here: both payment hosts show a page that reports the payment as not completed. */
    private static Resp payPage(Req q) {
        return Resp.html("<html><head><meta charset='utf-8'></head><body><h3>Payment test page</h3>"
                + "<p>No payment can be made here; the purchase stays unpaid.</p>"
                + "<button onclick='if(window.JSInterface)JSInterface.notComplete()'>Back</button></body></html>");
    }

    // ---------------------------------------------------------------- media

    /** img/<name>.png (generated), audio/<name>.mp3 (silence), video/<name>.mp4 (data/placeholder.mp4), zip/<book>.zip. */
    private static Resp media(String rest) throws Exception {
        String name = rest.substring(rest.indexOf('/') + 1).replaceAll("\\.[^.]*$", "");
        if (rest.startsWith("img/")) return file(png(name), "image/png");
        if (rest.startsWith("audio/")) return file(mp3(), "audio/mpeg");
        if (rest.startsWith("video/")) return file(cached("mp4", () -> Files.readAllBytes(new File(data, "placeholder.mp4").toPath())), "video/mp4");
        if (rest.startsWith("zip/")) return file(api.bookZip(name), "application/zip");
        return notFound();
    }

    interface Maker {
        byte[] make() throws Exception;
    }

    static byte[] cached(String key, Maker m) throws Exception {
        byte[] b = cache.get(key);
        if (b == null) {
            b = m.make();
            if (b != null) cache.put(key, b);
        }
        return b;
    }

    /** A PNG with a colour taken from the name and the name written on it; "slide"/"banner" images are wide. */
    static byte[] png(String name) throws Exception {
        return cached("png:" + name, () -> {
            boolean wide = name.startsWith("slide") || name.startsWith("header");
            int w = wide ? 640 : 240, h = wide ? 280 : 240;
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f));
            g.fillRect(0, 0, w, h);
            try {
                g.setColor(Color.WHITE);
                g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 28));
                g.drawString(name, 16, h / 2);
            } catch (Throwable noFonts) {
                // a plain colour is enough where the machine has no fonts
            }
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        });
    }

    /** About one second of silence: 38 MPEG-1 Layer III frames, 128 kbit/s, 44.1 kHz, mono, all-zero side info. */
    static byte[] mp3() throws Exception {
        return cached("mp3", () -> {
            byte[] b = new byte[417 * 38];
            for (int i = 0; i < b.length; i += 417) {
                b[i] = (byte) 0xFF;
                b[i + 1] = (byte) 0xFB;
                b[i + 2] = (byte) 0x90;
                b[i + 3] = (byte) 0xC0;
            }
            return b;
        });
    }

    /** oxfoard.zip: one root entry "oxfoard", an SQLite file built from data/oxfoard.sql with the sqlite3 command. */
    static byte[] oxfoard() throws Exception {
        return cached("oxfoard", () -> {
            File db = new File(work, "oxfoard");
            db.delete();
            try {
                run(new File(data, "oxfoard.sql"), "sqlite3", db.getPath());
            } catch (IOException e) {
                System.err.println("[stub] oxfoard.zip unavailable (is the sqlite3 command installed?): " + e.getMessage());
                return null;
            }
            Map<String, byte[]> m = new LinkedHashMap<>();
            m.put("oxfoard", Files.readAllBytes(db.toPath()));
            return zip(m);
        });
    }

    static byte[] zip(Map<String, byte[]> entries) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(out)) {
            for (Map.Entry<String, byte[]> e : entries.entrySet()) {
                z.putNextEntry(new ZipEntry(e.getKey()));
                z.write(e.getValue());
                z.closeEntry();
            }
        }
        return out.toByteArray();
    }
}
