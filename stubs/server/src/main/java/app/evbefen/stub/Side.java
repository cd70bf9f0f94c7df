// Stand-in for the app's own server, for running and testing the app on this machine.
// The app's other hosts on the same port: tickets, debug reports, plugins (signed as PluginAPI
// signs), update descriptor and downloads, favicons, the account "link flow", and /dev/ hooks that
// play the parts no client exists for here (access points, SSO requests, support replies).
package app.evbefen.stub;

import static app.evbefen.stub.Pack.*;

import app.evbefen.stub.Main.Ex;
import app.evbefen.stub.Main.Reply;
import app.evbefen.stub.Store.*;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import javax.imageio.ImageIO;

/**
 * Serves the side endpoints as handlers that take the Ex of one request and return a Reply,
 * keeping their state in the shared Store data. Most handlers run under Store.LOCK and call
 * Store.save before leaving it, so a change made by one request is written before another request
 * can take the lock. Tickets are matched to the device id sent with the call, and plugin calls
 * must open X-KL-Auth with one of the safe's device signing keys and then pass a one-time nonce
 * check. A link token goes through send and then verify before finish deletes or resets the safe,
 * and the /dev/ handlers create the records that the app would otherwise get from other clients.
 */
final class Side {
    private Side() {}

    private static Data d() { return Store.d; }
    private static long now() { return Store.now(); }
    private static String s(Map<String, Object> m, String k) { Object v = m.get(k); return v instanceof String x ? x : null; }

    // ---------------------------------------------------------------- favicon

    /** A 5×5 mirrored pattern coloured from SHA-256 of the domain, as a 64×64 PNG. */
    static Reply favicon(Ex ex) throws Exception {
        String dom = Optional.ofNullable(ex.q("domain")).orElse("").trim().toLowerCase(Locale.ROOT);
        if (!dom.matches("[a-z0-9-]+(\\.[a-z0-9-]+)+")) return Reply.err(400, "bad_domain");
        byte[] h = Crypto.sha256(dom.getBytes(StandardCharsets.UTF_8));
        int fg = 0xFF000000 | (h[0] & 0xFF) << 16 | (h[1] & 0xFF) << 8 | (h[2] & 0xFF);
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < 64; y++)
            for (int x = 0; x < 64; x++) {
                int cx = (x - 7) / 10, cy = (y - 7) / 10;
                boolean in = x >= 7 && y >= 7 && cx < 5 && cy < 5 && (h[3 + cy * 3 + Math.min(cx, 4 - cx)] & 1) == 1;
                img.setRGB(x, y, in ? fg : 0xFFF2F2F2);
            }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return Reply.of(200, "image/png", out.toByteArray());
    }

    // ---------------------------------------------------------------- tickets

    private static Map<String, Object> item(Ticket t) {
        return map("uuid", t.uuid, "category", t.category, "title", t.title, "status", t.status, "ts_a", t.tsA, "ts_m", t.tsM);
    }

    static Reply tickets(Ex ex) {
        String[] seg = ex.path.substring(1).split("/");
        synchronized (Store.LOCK) {
            try {
                if (ex.method.equals("GET")) {
                    String dev = ex.header("X-SafeX-Device-ID");
                    if (dev == null || dev.isBlank()) return Reply.err(400, "device_id_required");
                    if (seg.length == 1 && seg[0].equals("tickets")) {
                        List<Object> l = new ArrayList<>();
                        d().tickets.values().stream().filter(t -> t.deviceId.equals(dev))
                            .sorted(Comparator.comparingLong((Ticket t) -> -t.tsM)).forEach(t -> l.add(item(t)));
                        return Reply.ok("results", l);
                    }
                    Ticket t = seg.length == 2 ? d().tickets.get(seg[1].toLowerCase(Locale.ROOT)) : null;
                    if (t == null || !t.deviceId.equals(dev)) return Reply.err(404, "ticket_404");
                    Map<String, Object> m = item(t);
                    List<Object> cs = new ArrayList<>();
                    for (Comment c : t.comments)
                        cs.add(map("id", c.id, "author_type", c.authorType, "author_id", c.authorId, "content", c.content, "ts_a", c.ts));
                    m.put("content", t.content);
                    m.put("comments", cs);
                    return Reply.ok("ticket", m);
                }
                if (!ex.method.equals("POST")) return Reply.err(405, "method");
                Map<String, Object> b = ex.json();
                String dev = s(b, "device_id");
                if (dev == null || dev.isBlank()) return Reply.err(400, "device_id_required");
                if (seg.length == 1 && seg[0].equals("ticket")) {
                    if (blank(s(b, "title")) || blank(s(b, "content"))) return Reply.err(400, "title_and_content_required");
                    Ticket t = new Ticket();
                    t.uuid = UUID.randomUUID().toString(); t.deviceId = dev; t.title = s(b, "title").trim(); t.content = s(b, "content");
                    t.category = Optional.ofNullable(s(b, "category")).orElse("bug"); t.status = "pending"; t.tsA = t.tsM = now();
                    savePush(t, b);
                    d().tickets.put(t.uuid, t);
                    Main.log("ticket " + t.uuid + " opened: " + t.title + "  (reply with POST /dev/ticket_reply)");
                    return Reply.ok("uuid", t.uuid, "message", "Ticket created");
                }
                Ticket t = seg.length == 3 ? d().tickets.get(seg[1].toLowerCase(Locale.ROOT)) : null;
                if (t == null || !t.deviceId.equals(dev)) return Reply.err(404, "ticket_404");
                if (seg[2].equals("comment")) {
                    if (blank(s(b, "content"))) return Reply.err(400, "content_required");
                    comment(t, "user", dev, s(b, "content"));
                    t.status = "pending";
                    savePush(t, b);
                    return Reply.ok();
                }
                if (seg[2].equals("push")) { savePush(t, b); return Reply.ok("status", "ok"); }
                return Reply.err(404, "not_found");
            } finally {
                Store.touch();
                Store.save();
            }
        }
    }

    private static boolean blank(String v) { return v == null || v.isBlank(); }

    private static void comment(Ticket t, String type, String author, String content) {
        Comment c = new Comment();
        c.id = t.comments.size() + 1; c.authorType = type; c.authorId = author; c.content = content; c.ts = now();
        t.comments.add(c);
        t.tsM = c.ts;
    }

    private static void savePush(Ticket t, Map<String, Object> b) {
        for (String k : List.of("push_token", "push_platform", "push_environment", "push_app_id"))
            if (s(b, k) != null) t.push.put(k, s(b, k));
    }

    // ---------------------------------------------------------------- debug reports

    static Reply debug(Ex ex) throws Exception {
        Map<String, Object> b = ex.json();
        String logs = s(b, "logs");
        if (!"evbefen".equals(s(b, "app"))) return Reply.err(200, "app_invalid");
        if (blank(logs)) return Reply.err(200, "empty_logs");
        if (logs.getBytes(StandardCharsets.UTF_8).length > 300_000) return Reply.err(200, "logs_too_large");
        int code = 100_000 + Crypto.RNG.nextInt(900_000);
        Path dir = Files.createDirectories(Main.dataDir.resolve("debug"));
        Files.writeString(dir.resolve(code + ".json"), Main.GSON.toJson(b), StandardCharsets.UTF_8);
        Main.log("debug report " + code + " from safe " + s(b, "safe_id") + " (" + logs.length() + " chars) saved in " + dir);
        return Reply.ok("code", code);
    }

    // ---------------------------------------------------------------- plugins

    private static final Map<String, Long> nonces = new HashMap<>();

    /** POST /plugin/checklist/{action}: checks X-KL-Uid/X-KL-Auth as PluginAPI signs them. */
    static Reply plugin(Ex ex) {
        String[] seg = ex.path.substring(1).split("/");
        if (seg.length != 3 || !seg[1].equals("checklist")) return Reply.err(404, "plugin_404");
        synchronized (Store.LOCK) {
            Safe sf = d().safes.get(ex.header("X-KL-Uid"));
            byte[] signed = Crypto.unb64(ex.header("X-KL-Auth"));
            if (sf == null || signed == null) return Reply.err(401, "auth_invalid");
            byte[] head = null;
            for (Device dv : sf.devices) if ((head = Crypto.signOpen(signed, dv.signPk)) != null) break;
            Map<String, Object> h;
            try { h = head == null ? null : asMap(Pack.unpack(head)); } catch (IllegalArgumentException e) { h = null; }
            if (h == null) return Reply.err(401, "auth_invalid");
            Long ts = num(h.get("ts"));
            byte[] nonce = bin(h.get("nonce"));
            if (!"POST".equals(h.get("m")) || !ex.path.equals(h.get("p")) || !sf.id.equals(h.get("uid")) || ts == null
                || Math.abs(now() - ts) > 300 || nonce == null || nonce.length != 16
                || !Arrays.equals(bin(h.get("bh")), Crypto.sha256(ex.body))) return Reply.err(401, "auth_invalid");
            nonces.values().removeIf(t -> t < now());
            if (nonces.put(Crypto.hex(nonce), now() + 600) != null) return Reply.err(401, "replayed");
            if (!"checklist".equals(h.get("app_tag"))
                || d().apps.values().stream().noneMatch(a -> a.safeId.equals(sf.id) && "checklist".equals(a.appTag)))
                return Reply.err(403, "plugin_not_approved");
            Map<String, Object> b;
            try { b = asMap(Pack.unpack(ex.body)); } catch (IllegalArgumentException e) { b = null; }
            if (b == null) return Reply.bin(Pack.pack(map("_res", "err", "code", "malformed")));
            Map<String, Object> out = checklist(sf, seg[2], str(b.get("button_id")), ex.origin);
            Store.save();
            return Reply.bin(Pack.pack(out));
        }
    }

    private static final String ICON = "<svg xmlns=\"http://www.w3.org/2000/svg\" viewBox=\"0 0 24 24\"><path d=\"M4 6h16M4 12h16M4 18h10\" stroke=\"currentColor\" stroke-width=\"2\" fill=\"none\"/></svg>";

    /** A tiny stateful plugin: a per-safe checklist. */
    private static Map<String, Object> checklist(Safe sf, String action, String button, String origin) {
        List<Item> items = d().checklists.computeIfAbsent(sf.id, k -> new ArrayList<>());
        switch (action) {
            case "plugin_user_profile":
                return map("_res", "ok", "id", "checklist", "title", "Checklist", "desc", "A checklist kept by the server stand-in",
                    "title_button", map("id", "add", "icon", "plus", "title", "Add item"), "icon", "list", "icon_focus", "list",
                    "app_tag", "checklist", "plugin_api_url", origin + "/plugin/checklist", "icon_gen", "1", "icons", map("list", ICON));
            case "plugin_user_action":
            case "plugin_data_action":
                if ("add".equals(button)) {
                    Item it = new Item(); it.id = Store.nextId(); it.title = "Item " + (items.size() + 1);
                    items.add(it);
                } else {
                    Item it = items.stream().filter(x -> x.id.equals(button)).findFirst().orElse(null);
                    if (it == null) return map("_res", "err", "code", "button_404");
                    it.done = !it.done;
                }
                Store.touch();
                return action.equals("plugin_user_action") ? map("_res", "ok", "button_id", button) : map("_res", "ok");
            case "plugin_data_list": {
                List<Object> rows = new ArrayList<>();
                for (Item it : items)
                    rows.add(List.of(map("id", it.id, "icon", it.done ? "check" : "dash", "title", it.title, "style", "default",
                        "color", it.done ? "success" : "default", "col", 12, "align", "left")));
                rows.add(List.of(map("id", "add", "icon", "plus", "title", "Add item", "style", "default", "color", "accent", "col", 12, "align", "center")));
                return map("_res", "ok", "list", List.of(rows), "list_ver", Long.toString(d().listVer), "icon_gen", "1");
            }
            default:
                return map("_res", "err", "code", "unknown_action");
        }
    }

    // ---------------------------------------------------------------- updates

    /** /release/ver_android.json (a file in <data>/release, else one made from the newest APK there) and /release/<file>. */
    static Reply release(Ex ex) throws Exception {
        Path dir = Files.createDirectories(Main.dataDir.resolve("release"));
        String name = ex.path.substring("/release/".length());
        if (!name.matches("[A-Za-z0-9._-]+") || name.startsWith(".")) return Reply.err(404, "not_found");
        Path f = dir.resolve(name);
        if (Files.isRegularFile(f)) return Reply.of(200, name.endsWith(".json") ? "application/json" : "application/vnd.android.package-archive", Files.readAllBytes(f));
        if (!name.equals("ver_android.json")) return Reply.err(404, "not_found");
        Path apk = null;
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir, "*.apk")) {
            for (Path p : ds) if (apk == null || Files.getLastModifiedTime(p).compareTo(Files.getLastModifiedTime(apk)) > 0) apk = p;
        }
        byte[] bytes = apk == null ? new byte[0] : Files.readAllBytes(apk);
        String apkName = apk == null ? "evbefen.apk" : apk.getFileName().toString();
        return Reply.json(200, map("version", Main.releaseVersion, "versionCode", Main.releaseCode,
            "url", (Main.releaseBase != null ? Main.releaseBase : ex.origin) + "/release/" + apkName, "sha256", Main.releaseSha != null ? Main.releaseSha : Crypto.hex(Crypto.sha256(bytes)),
            "changelog_en", "Release " + Main.releaseVersion, "changelog_tw", "版本 " + Main.releaseVersion, "forceUpdate", false));
    }

    // ---------------------------------------------------------------- account link flow

    /** A one-time verification link for account deletion or factory reset. */
    static String newLink(Safe s, String kind, Kps.Req r) {
        Link l = new Link();
        l.token = Crypto.hex(Crypto.random(16)); l.safeId = s.id; l.kind = kind; l.connId = r.connId; l.ts = now(); l.lastSeq = "0";
        d().links.put(l.token, l);
        Store.touch();
        Main.log("safe " + s.id + ": " + kind + " link " + r.origin + "/link/" + l.token);
        return r.origin + "/link/" + l.token;
    }

    /** GET /link/{t}; POST /link/{t}/send {alias, send_seq}; POST /link/{t}/verify {code}. */
    static Reply link(Ex ex) {
        String[] seg = ex.path.substring(1).split("/");
        synchronized (Store.LOCK) {
            try {
                Link l = seg.length >= 2 ? d().links.get(seg[1]) : null;
                Safe sf = l == null ? null : d().safes.get(l.safeId);
                if (l == null || sf == null || l.done) return Reply.err(200, "invalid_token");
                if (l.ts < now() - 1800) return Reply.err(200, "verify_expired");
                String base = ex.origin + "/link/" + l.token;
                if (seg.length == 2)
                    return Reply.ok("kind", l.kind, "safe_id", sf.id, "link", base + "/send",
                        "masked_alias", sf.aliases.isEmpty() ? "" : Actions.mask(sf.aliases.get(0).value));
                Map<String, Object> b = ex.json();
                if (seg[2].equals("send")) {
                    String alias = Optional.ofNullable(s(b, "alias")).orElse("").trim().toLowerCase(Locale.ROOT);
                    String seq = s(b, "send_seq");
                    if (alias.isEmpty()) return Reply.err(200, "alias_required");
                    if (sf.aliases.stream().noneMatch(a -> a.value.equals(alias))) return Reply.err(200, "alias_mismatch");
                    Long n = num(seq), last = num(l.lastSeq);
                    if (n == null) return Reply.err(200, "send_seq_invalid");
                    if (n <= last) { Map<String, Object> m = map("_res", "err", "code", "challenge_superseded", "lastSeq", l.lastSeq); return Reply.json(200, m); }
                    l.lastSeq = seq; l.code = String.format("%06d", Crypto.RNG.nextInt(1_000_000)); l.tries = 0; l.ts = now();
                    Store.touch();
                    Main.log("VERIFICATION CODE for " + alias + " (" + l.kind + " of safe " + sf.id + "): " + l.code);
                    return Reply.ok("link", base + "/verify", "sent_to", Actions.mask(alias));
                }
                if (seg[2].equals("verify")) {
                    if (l.code == null) return Reply.err(200, "verify_expired");
                    if (l.tries >= 5) return Reply.err(200, "too_many_attempts");
                    if (!l.code.equals(Optional.ofNullable(s(b, "code")).orElse("").trim())) { l.tries++; Store.touch(); return Reply.err(200, "verification_code_error"); }
                    l.done = true;
                    Store.touch();
                    finish(l, sf);
                    return Reply.ok("status", "done", "kind", l.kind);
                }
                return Reply.err(404, "not_found");
            } finally {
                Store.save();
            }
        }
    }

    private static void finish(Link l, Safe sf) {
        if (l.kind.equals("deletion")) {
            Actions.wipe(sf);
            d().safes.remove(sf.id);
            sf.devices.clear();
            Hub.dropStale(sf);
            Main.log("safe " + sf.id + " deleted");
        } else if (l.connId.startsWith("tmp.") && d().tmps.containsKey(l.connId.substring(4))) {
            Tmp t = d().tmps.get(l.connId.substring(4));
            t.safeId = sf.id;
            t.verifiedTs = now();
            Main.log("safe " + sf.id + ": reset verified; user_factory_reset from " + l.connId + " now resets the keys");
        } else {
            Actions.wipe(sf);
            Main.log("safe " + sf.id + ": data reset");
        }
    }

    // ---------------------------------------------------------------- /dev/ hooks (test and demo helpers)

    private static ApInfo apInfo(Map<String, Object> b, Ex ex) {
        ApInfo i = new ApInfo();
        boolean plugin = "checklist".equals(s(b, "plugin"));
        i.appName = Optional.ofNullable(s(b, "app_name")).orElse(plugin ? "Checklist" : "Browser extension");
        i.appTag = Optional.ofNullable(s(b, "app_tag")).orElse(plugin ? "checklist" : "browser");
        i.deviceName = Optional.ofNullable(s(b, "device_name")).orElse(i.appName + " on this computer");
        i.pluginApiUrl = plugin ? ex.origin + "/plugin/checklist" : s(b, "plugin_api_url");
        i.appData = Boolean.TRUE.equals(b.get("app_data"));
        i.ap = Boolean.TRUE.equals(b.get("ap"));
        i.scopes = strs(b.get("scopes"));
        i.fullAccess = i.scopes.isEmpty();
        i.serviceHost = s(b, "service_host");
        i.reqIp = ex.remote;
        i.ts = now();
        return i;
    }

    /** Seconds added to the time /v3/clock and /v3/ping report (POST /dev/clock {skew}). */
    static volatile long clockSkew;

    static Reply dev(Ex ex) throws Exception {
        Map<String, Object> b = ex.json();
        synchronized (Store.LOCK) {
            try {
                switch (ex.path) {
                    case "/dev/ap": {   // an access point showing its login QR
                        byte[][] kp = Crypto.boxKeypair();
                        Tmp t = new Tmp();
                        t.id = Crypto.hex(Crypto.random(8)); t.name = "access point"; t.ts = now();
                        t.encPk = Optional.ofNullable(Crypto.unb64(s(b, "enc_pk"))).orElse(kp[0]);
                        t.signPk = Crypto.random(32);
                        t.scan = apInfo(b, ex);
                        d().tmps.put(t.id, t);
                        Store.touch();
                        return Reply.ok("tmp_id", t.id, "qr", "login?tmp_id=" + t.id, "enc_pk", Crypto.b64(t.encPk),
                            "enc_sk", t.encPk == kp[0] ? Crypto.b64(kp[1]) : null);
                    }
                    case "/dev/delegated": {   // an SSO request opened as evbefen://sso-request?request=…
                        byte[][] kp = Crypto.boxKeypair();
                        byte[] req = Crypto.random(48);
                        Delegated dl = new Delegated();
                        dl.digest = Crypto.hex(Crypto.sha256(req)); dl.info = apInfo(b, ex); dl.encPk = kp[0];
                        dl.returnUrl = Optional.ofNullable(s(b, "return_url")).orElse("https://" + dl.info.appTag + ".example/sso/done");
                        dl.expires = now() + 600;
                        d().delegated.put(dl.digest, dl);
                        Store.touch();
                        String r64 = Base64.getUrlEncoder().withoutPadding().encodeToString(req);
                        return Reply.ok("request", r64, "deep_link", "evbefen://sso-request?request=" + r64,
                            "enc_pk", Crypto.b64(kp[0]), "enc_sk", Crypto.b64(kp[1]));
                    }
                    case "/dev/dec_req": {   // an access point asks the phone for a file key (age: seconds ago)
                        Safe sf = d().safes.get(s(b, "safe_id"));
                        App a = d().apps.get(s(b, "app_id"));
                        if (sf == null || a == null || !a.safeId.equals(sf.id)) return Reply.err(404, "app_404");
                        DecReq r = new DecReq();
                        r.appId = a.id; r.fileId = s(b, "file_id"); r.ts = now() - (b.get("age") instanceof Number n ? n.longValue() : 0);
                        sf.decReqs.add(r);
                        Store.touch();
                        Hub.push(sf.id, "safe_check_dec_req", map("list", Actions.pendingDecReqs(sf)), null);
                        return Reply.ok();
                    }
                    case "/dev/dec_answers": {
                        Safe sf = d().safes.get(ex.q("safe_id"));
                        if (sf == null) return Reply.err(404, "safe_404");
                        List<Object> l = new ArrayList<>();
                        for (DecAnswer a : sf.decAnswers)
                            l.add(map("app_id", a.appId, "file_id", a.fileId, "status", a.status, "ts", a.ts,
                                "data_filekey", Crypto.b64(a.dataFilekey), "totp_data", Crypto.b64(a.totpData)));
                        return Reply.ok("list", l);
                    }
                    case "/dev/share": {   // another user shares its newest file with to_safe_id
                        Safe from = d().safes.get(s(b, "from_safe_id")), to = d().safes.get(s(b, "to_safe_id"));
                        FileRow f = from == null ? null : d().files.values().stream().filter(x -> x.safeId.equals(from.id))
                            .max(Comparator.comparingLong(x -> x.lv)).orElse(null);
                        if (to == null || f == null) return Reply.err(404, "file_404");
                        Map<String, Object> key = new LinkedHashMap<>();
                        key.put("k", Crypto.random(32)); key.put("nk", Crypto.random(24)); key.put("nd", Crypto.random(24));
                        Share sh = new Share();
                        sh.id = Store.nextId(); sh.fileId = f.id; sh.owner = from.id; sh.recipient = to.id; sh.status = "pending";
                        sh.ts = now(); sh.perm = "r"; sh.filekey = Crypto.seal(Pack.pack(key), to.encPk);
                        sh.lv = f.lv = Store.bump();
                        d().shares.put(sh.id, sh);
                        Store.touch();
                        Hub.push(to.id, "share_received", map("ids", List.of(sh.id)), null);
                        return Reply.ok("share_id", sh.id);
                    }
                    case "/dev/ticket_reply": {   // support answers a ticket
                        Ticket t = d().tickets.get(Optional.ofNullable(s(b, "uuid")).orElse("").toLowerCase(Locale.ROOT));
                        if (t == null || blank(s(b, "content"))) return Reply.err(404, "ticket_404");
                        comment(t, "admin", "support", s(b, "content"));
                        t.status = "replied";
                        Store.touch();
                        Main.log("ticket " + t.uuid + " replied (FCM {action:ticket_replied} not sent: no FCM here)");
                        return Reply.ok();
                    }
                    case "/dev/file": {   // a file as the server holds it
                        FileRow f = d().files.get(ex.q("id"));
                        if (f == null) return Reply.err(404, "file_404");
                        return Reply.ok("ver", f.ver, "flags", f.flags, "data_enc", Crypto.b64(f.dataEnc), "data_filekey", Crypto.b64(f.dataFilekey));
                    }
                    case "/dev/legacy_save": {   // an old client saves a file again as it is (its reused nonce, no encv2 flag)
                        FileRow f = d().files.get(s(b, "file_id"));
                        if (f == null) return Reply.err(404, "file_404");
                        Actions.snapshot(f, null);
                        f.ver++; f.tsM = now(); f.flags.remove("encv2"); f.lv = Store.bump();
                        Actions.fanout(f, null);
                        return Reply.ok("ver", f.ver);
                    }
                    case "/dev/file_update": {   // the owner's other device saves a file: file_update as that device sends it (bins in Base64)
                        FileRow f = d().files.get(s(b, "id"));
                        if (f == null) return Reply.err(404, "file_404");
                        Map<String, Object> req = new LinkedHashMap<>(b);
                        for (String k : List.of("data_plain", "data_enc", "data_enc_diff")) if (s(b, k) != null) req.put(k, Crypto.unb64(s(b, k)));
                        try {
                            Map<String, Object> m = new LinkedHashMap<>(Actions.fileUpdate(null, d().safes.get(f.safeId), req));
                            m.put("_res", "ok");
                            return Reply.json(200, m);
                        } catch (Kps.Err e) {
                            return Reply.err(409, e.code);
                        }
                    }
                    case "/dev/ws_drop": {   // the server goes away: the sockets of a safe close (the app reconnects)
                        for (Hub.Conn c : Hub.conns)
                            if (c.connId.equals("safe." + s(b, "safe_id"))) c.session.close(1001, "going away", org.eclipse.jetty.websocket.api.Callback.NOOP);
                        return Reply.ok();
                    }
                    case "/dev/ap_file": {   // an access point adds a password, its file key boxed from the AP's key (the stand-in's own, or a stranger's)
                        Safe sf = d().safes.get(s(b, "safe_id"));
                        if (sf == null) return Reply.err(404, "safe_404");
                        byte[] nk = Crypto.random(24), fk = Crypto.random(32);
                        Map<String, Object> key = new LinkedHashMap<>();
                        key.put("k", Crypto.box(fk, nk, sf.encPk)); key.put("nk", nk); key.put("nd", Crypto.random(24));
                        key.put("p", Boolean.TRUE.equals(b.get("stranger")) ? Crypto.random(32) : Crypto.ENC_PK);
                        FileRow f = new FileRow();
                        f.id = Store.nextId(); f.safeId = sf.id; f.type = "password"; f.ver = 1; f.tsA = f.tsM = now(); f.lv = Store.bump();
                        f.flags = new ArrayList<>(List.of("new")); f.modifiedBy = sf.id;
                        byte[] ak = null;   // an access point of the stand-in's key holds the safe's Account Key (safe_set_ap_account_key)
                        for (App a : d().apps.values())
                            if (a.safeId.equals(sf.id) && a.akForAp != null && a.akForAp.length > 24 && Arrays.equals(a.encPk, Crypto.ENC_PK))
                                ak = Crypto.unbox(Arrays.copyOfRange(a.akForAp, 24, a.akForAp.length), Arrays.copyOf(a.akForAp, 24), sf.encPk);
                        byte[] plain = Pack.pack(map("title", s(b, "title")));
                        f.dataPlain = ak == null ? plain : Crypto.secretbox(plain, ak);
                        if (ak != null) f.flags.add("ak");
                        f.dataFilekey = Pack.pack(key);
                        f.dataEnc = Crypto.secretbox(Pack.pack(map("username", Objects.toString(s(b, "username"), ""), "password", Objects.toString(s(b, "password"), ""), "note", "")), fk);
                        d().files.put(f.id, f);
                        Actions.fanout(f, null);
                        return Reply.ok("id", f.id);
                    }
                    case "/dev/release": {   // a new release is published: {version, code, apk (Base64), sha256?}; {} withdraws it
                        Path dir = Files.createDirectories(Main.dataDir.resolve("release"));
                        try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir, "*.apk")) { for (Path p : ds) Files.delete(p); }
                        Main.releaseVersion = Optional.ofNullable(s(b, "version")).orElse("5.8.0");
                        Main.releaseCode = b.get("code") instanceof Number n ? n.longValue() : 263151220L;
                        Main.releaseSha = s(b, "sha256");
                        if (s(b, "apk") != null) Files.write(dir.resolve("evbefen-" + Main.releaseVersion + ".apk"), Crypto.unb64(s(b, "apk")));
                        return Reply.ok("version", Main.releaseVersion);
                    }
                    case "/dev/clock": {   // the server's reported clock runs skew seconds ahead of the machine's
                        clockSkew = b.get("skew") instanceof Number n ? n.longValue() : 0;
                        return Reply.ok("skew", clockSkew);
                    }
                    case "/dev/code": {   // the last code sent to an alias (same as in the log)
                        String alias = Optional.ofNullable(ex.q("alias")).orElse("").trim().toLowerCase(Locale.ROOT);
                        String code = null;
                        long ts = -1;
                        for (Map.Entry<String, Code> e : d().codes.entrySet())
                            if (e.getKey().endsWith("|" + alias) && e.getValue().ts >= ts) { ts = e.getValue().ts; code = e.getValue().code; }
                        return code == null ? Reply.err(404, "no_code") : Reply.ok("code", code);
                    }
                    default: return Reply.err(404, "not_found");
                }
            } finally {
                Store.save();
            }
        }
    }
}
