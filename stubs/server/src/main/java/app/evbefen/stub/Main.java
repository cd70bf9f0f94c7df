// Stand-in for the app's own server, for running and testing the app on this machine.
// Entry point: settings, the one HTTP+WebSocket port on the loopback address, and the routes of
// every host the app talks to (main API /v3, tickets, debug reports, plugins, updates).
package app.evbefen.stub;

import com.google.gson.Gson;
import java.io.File;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.time.Duration;
import java.time.LocalTime;
import java.util.*;
import org.eclipse.jetty.http.HttpURI;
import org.eclipse.jetty.io.Content;
import org.eclipse.jetty.server.*;
import org.eclipse.jetty.util.Callback;
import org.eclipse.jetty.util.Fields;
import org.eclipse.jetty.websocket.server.WebSocketUpgradeHandler;

public final class Main {
    static final Gson GSON = new Gson();
    static Path dataDir;
    static String releaseBase = null, releaseVersion = "5.8.0";
    static long releaseCode = 263151220L;
    static String releaseSha = null;   // a published checksum other than the APK's (POST /dev/release)

    static synchronized void log(String msg) { System.out.println(LocalTime.now().withNano(0) + " " + msg); System.out.flush(); }

    /** One HTTP exchange as the routes see it. */
    static final class Ex {
        String method, path, origin, remote; Fields query; byte[] body; Request req;
        String header(String name) { return req.getHeaders().get(name); }
        String q(String name) { return query.getValue(name); }
        @SuppressWarnings("unchecked")
        Map<String, Object> json() {
            try { Map<String, Object> m = GSON.fromJson(new String(body, StandardCharsets.UTF_8), Map.class); return m == null ? Map.of() : m; }
            catch (Exception e) { return Map.of(); }
        }
    }

    /** A response: status, content type, bytes and extra headers. */
    record Reply(int status, String type, byte[] body, Map<String, String> headers) {
        static Reply of(int status, String type, byte[] body) { return new Reply(status, type, body, Map.of()); }
        static Reply json(int status, Object o) { return of(status, "application/json", GSON.toJson(o).getBytes(StandardCharsets.UTF_8)); }
        static Reply ok(Object... kv) { Map<String, Object> m = Pack.map(kv); m.put("_res", "ok"); return json(200, m); }
        static Reply err(int status, String code) { return json(status, Pack.map("_res", "err", "code", code, "msg", code)); }
        static Reply bin(byte[] b) { return of(200, "application/octet-stream", b); }
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "warn");
        System.setProperty("java.awt.headless", "true");
        int port = Integer.parseInt(Optional.ofNullable(System.getenv("EVBEFEN_STUB_PORT")).orElse("8787"));
        String data = System.getenv("EVBEFEN_STUB_DATA"), lib = null;
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--port" -> port = Integer.parseInt(args[i + 1]);
                case "--data" -> data = args[i + 1];
                case "--libsodium" -> lib = args[i + 1];
                case "--release-base" -> releaseBase = args[i + 1].replaceAll("/+$", "");
                case "--release-version" -> releaseVersion = args[i + 1];
                case "--release-code" -> releaseCode = Long.parseLong(args[i + 1]);
                default -> throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        dataDir = Paths.get(data != null ? data : defaultDataDir()).toAbsolutePath().normalize();
        Crypto.init(lib);
        Store.load(dataDir);

        Server server = new Server();
        ServerConnector conn = new ServerConnector(server);
        conn.setHost(InetAddress.getLoopbackAddress().getHostAddress());
        conn.setPort(port);
        server.addConnector(conn);
        WebSocketUpgradeHandler ws = WebSocketUpgradeHandler.from(server, c -> {
            c.setIdleTimeout(Duration.ofMinutes(5));
            c.setMaxBinaryMessageSize(8 << 20);
            c.addMapping("/v3/ws", Hub::create);
        });
        ws.setHandler(new Handler.Abstract() {
            @Override public boolean handle(Request req, Response resp, Callback cb) throws Exception {
                serve(req, resp, cb);
                return true;
            }
        });
        server.setHandler(ws);
        server.start();
        log("evbefen server stand-in listening on http://" + conn.getHost() + ":" + conn.getLocalPort() + "  data=" + dataDir + "  sodium=" + Crypto.source);
        log("server enc pk  (DEV_ENC_PK_B64)  = " + Crypto.b64(Crypto.ENC_PK));
        log("server sign pk (DEV_SIGN_PK_B64) = " + Crypto.b64(Crypto.SIGN_PK));
        server.join();
    }

    /** stubs/server/data next to the built jar (stubs/server/target/…jar), else ./stubs/server/data. */
    private static String defaultDataDir() {
        try {
            File jar = new File(Main.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            File target = jar.getParentFile();
            if (jar.isFile() && target != null && target.getName().equals("target")) return new File(target.getParentFile(), "data").getPath();
        } catch (Exception ignored) { }
        return "stubs/server/data";
    }

    private static void serve(Request req, Response resp, Callback cb) {
        Reply r;
        try {
            Ex ex = new Ex();
            ex.req = req;
            ex.method = req.getMethod();
            ex.path = Request.getPathInContext(req);
            ex.query = Request.extractQueryParameters(req);
            HttpURI u = req.getHttpURI();
            ex.origin = u.getScheme() + "://" + u.getHost() + (u.getPort() > 0 ? ":" + u.getPort() : "");
            ex.remote = Request.getRemoteAddr(req);
            ex.body = ex.method.equals("POST") ? Content.Source.asInputStream(req).readNBytes(8 << 20) : new byte[0];
            r = route(ex);
            if (!ex.path.startsWith("/v3/")) log(ex.method + " " + ex.path + " -> " + r.status());
        } catch (Exception e) {
            log("error: " + e);
            e.printStackTrace(System.out);
            r = Reply.err(500, "server_error");
        }
        resp.setStatus(r.status());
        resp.getHeaders().put("Content-Type", r.type());
        resp.getHeaders().put("Content-Length", Integer.toString(r.body().length));
        resp.getHeaders().put("Cache-Control", "no-store");
        r.headers().forEach((k, v) -> resp.getHeaders().put(k, v));
        resp.write(true, ByteBuffer.wrap(r.body()), cb);
    }

    private static Reply route(Ex ex) throws Exception {
        String p = ex.path;
        boolean get = ex.method.equals("GET"), post = ex.method.equals("POST");
        if (p.equals("/v3/clock") && get) return Reply.ok("ts", Store.now() + Side.clockSkew);
        if (p.equals("/v3/ping") && get) return Reply.of(200, "text/plain", (Store.now() + Side.clockSkew + " pong").getBytes(StandardCharsets.UTF_8));
        if (p.equals("/v3/handshake") && post) return handshake(ex);
        if ((p.equals("/v3/") || p.equals("/v3")) && post) return kps(ex);
        if (p.equals("/v3/favicon") && get) return Side.favicon(ex);
        if (p.equals("/tickets") || p.startsWith("/ticket")) return Side.tickets(ex);
        if (p.equals("/debug") && post) return Side.debug(ex);
        if (p.startsWith("/plugin/") && post) return Side.plugin(ex);
        if (p.startsWith("/release/") && get) return Side.release(ex);
        if (p.startsWith("/link/")) return Side.link(ex);
        if (p.startsWith("/dev/")) return Side.dev(ex);
        return Reply.err(404, "not_found");
    }

    private static Reply handshake(Ex ex) {
        Map<String, Object> m;
        try { m = Pack.asMap(Pack.unpack(ex.body)); } catch (IllegalArgumentException e) { m = null; }
        byte[] sign = m == null ? null : Pack.bin(m.get("sign_pk")), enc = m == null ? null : Pack.bin(m.get("enc_pk"));
        if (sign == null || enc == null || sign.length != 32 || enc.length != 32)
            return Reply.bin(Kps.unverified("bad_handshake"));
        synchronized (Store.LOCK) {
            Store.d.tmps.values().removeIf(t -> t.ts < Store.now() - 86400);
            Store.Tmp t = new Store.Tmp();
            do t.id = Long.toString(100_000_000_000L + (Crypto.RNG.nextLong() & Long.MAX_VALUE) % 900_000_000_000L);
            while (Store.d.tmps.containsKey(t.id));
            t.signPk = sign; t.encPk = enc; t.name = Pack.str(m.get("name")); t.ts = Store.now();
            Store.d.tmps.put(t.id, t);
            Store.touch();
            Store.save();
            log("handshake: tmp." + t.id + " (" + t.name + ")");
            return Reply.bin(Pack.pack(Pack.map("tmp_id", t.id)));
        }
    }

    private static Reply kps(Ex ex) {
        if (ex.body.length > 4 * 1024 * 1024) return Reply.err(413, "too_large");
        Object top;
        try { top = Pack.unpack(ex.body); } catch (IllegalArgumentException e) { return Reply.bin(Kps.unverified("malformed")); }
        synchronized (Store.LOCK) {
            Kps.Req r = new Kps.Req();
            r.origin = ex.origin;
            try {
                Kps.open(top, r);
                byte[] out = Kps.ok(Actions.run(r), r.replyPk());
                log("kps " + r.connId + " " + r.action + " ok");
                return Reply.bin(out);
            } catch (Kps.Unverified e) {
                log("kps rejected (unverified " + e.code + ")");
                return Reply.bin(Kps.unverified(e.code));
            } catch (Kps.Err e) {
                log("kps " + r.connId + " " + (r.action == null ? "?" : r.action) + " -> " + e.code);
                return Reply.bin(Kps.err(e.code, r.replyPk()));
            } finally {
                Store.save();
            }
        }
    }
}
