// Stand-in for the app's own server, for running and testing the app on this machine.
// All server state (connections, safes, devices, aliases, files, revisions, shares, apps,
// decryption requests, tickets …) kept in one JSON file under the data directory.
package app.evbefen.stub;

import com.google.gson.*;
import com.google.gson.stream.*;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;

final class Store {
    /** Everything that is persisted. One lock (this object's monitor via Store.LOCK) guards it all. */
    static final class Data {
        long seq = 1000;          // id counter for files, revisions, shares, aliases, comments
        long appSeq = 0;          // app (access point) ids: 1 … 2^31-1
        long listVer = 0;         // global change counter; file_list / app_list cursors
        Map<String, Tmp> tmps = new LinkedHashMap<>();
        Map<String, Safe> safes = new LinkedHashMap<>();
        Map<String, FileRow> files = new LinkedHashMap<>();
        Map<String, Rev> revs = new LinkedHashMap<>();
        Map<String, Share> shares = new LinkedHashMap<>();
        Map<String, App> apps = new LinkedHashMap<>();
        Map<String, Code> codes = new LinkedHashMap<>();
        Map<String, Delegated> delegated = new LinkedHashMap<>();
        Map<String, Link> links = new LinkedHashMap<>();
        Map<String, Ticket> tickets = new LinkedHashMap<>();
        Map<String, List<Item>> checklists = new LinkedHashMap<>();
    }

    /** A handshake connection (tmp.<id>); scan is set for a simulated access point's login QR. */
    static final class Tmp {
        String id, name, safeId, alias; byte[] signPk, encPk; long ts, verifiedTs; ApInfo scan;
    }
    /** What an access point asks for when the phone scans its QR or opens its SSO request. */
    static final class ApInfo {
        String appName, appTag, deviceName, pluginApiUrl, serviceHost, reqIp, boundSafe;
        boolean appData, ap, fullAccess, used; List<String> scopes = new ArrayList<>(); long ts;
    }
    static final class Safe {
        String id, nickname; byte[] encPk, recoveryMeta; long tsA;
        List<Device> devices = new ArrayList<>();
        List<Alias> aliases = new ArrayList<>();
        List<String> flags = new ArrayList<>();
        List<Block> blocked = new ArrayList<>();
        List<Tomb> tombs = new ArrayList<>();
        List<DecReq> decReqs = new ArrayList<>();
        List<DecAnswer> decAnswers = new ArrayList<>();
    }
    static final class Device { byte[] signPk; String name; long ts; }
    static final class Alias { String id, type, value; long ts; }
    static final class Block { String safeId; long ts; }
    static final class Tomb { String id; long lv; }
    static final class DecReq { String appId, fileId; long ts; }
    static final class DecAnswer { String appId, fileId, status; byte[] dataFilekey, totpData; long ts; }
    static final class FileRow {
        String id, safeId, type, status = "active", modifiedBy; long ver, lv, tsA, tsM;
        List<String> flags = new ArrayList<>(); byte[] dataPlain, dataFilekey, dataEnc, shareDataPlain;
    }
    static final class Rev {
        String id, fileId, modifiedBy; long ver, ts; List<String> flags = new ArrayList<>();
        byte[] dataPlain, dataEnc, dataEncDiff, shareDataPlain;
    }
    static final class Share {
        String id, fileId, owner, recipient, perm, status; byte[] filekey, plain; long ts, lv;
    }
    static final class App {
        String id, safeId, name, type, appName, appTag, pluginApiUrl; long fileId, tsA, tsM;
        byte[] nameEnc, encPk, akForAp, clientDataFilekey; boolean fullAccess;
        List<String> caps = new ArrayList<>(), scopes = new ArrayList<>();
    }
    static final class Code { String code, safeId; long ts; int tries; }
    static final class Delegated { String digest, returnUrl, safeId, appId; byte[] encPk; ApInfo info; long expires; }
    static final class Link { String token, safeId, kind, connId, lastSeq, code; long ts; int tries; boolean done; }
    static final class Ticket {
        String uuid, deviceId, category, title, content, status; long tsA, tsM;
        List<Comment> comments = new ArrayList<>(); Map<String, String> push = new LinkedHashMap<>();
    }
    static final class Comment { int id; String authorType, authorId, content; long ts; }
    static final class Item { String id, title; boolean done; }

    static final Object LOCK = new Object();
    static Data d = new Data();
    private static Path file;
    private static boolean dirty;

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting()
        .registerTypeAdapter(byte[].class, new TypeAdapter<byte[]>() {
            @Override public void write(JsonWriter w, byte[] v) throws IOException {
                if (v == null) w.nullValue(); else w.value(Crypto.b64(v));
            }
            @Override public byte[] read(JsonReader r) throws IOException {
                if (r.peek() == JsonToken.NULL) { r.nextNull(); return null; }
                return Base64.getDecoder().decode(r.nextString());
            }
        }).create();

    static void load(Path dir) throws IOException {
        Files.createDirectories(dir);
        file = dir.resolve("state.json");
        if (Files.exists(file)) d = GSON.fromJson(Files.readString(file, StandardCharsets.UTF_8), Data.class);
    }

    static void touch() { dirty = true; }

    /** Writes the state file if anything changed (atomically: temp file, then rename). */
    static void save() {
        if (!dirty || file == null) return;
        try {
            Path tmp = file.resolveSibling("state.json.tmp");
            Files.writeString(tmp, GSON.toJson(d), StandardCharsets.UTF_8);
            Files.move(tmp, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            dirty = false;
        } catch (IOException e) {
            Main.log("could not save state: " + e);
        }
    }

    static String nextId() { touch(); return Long.toString(++d.seq); }

    static long bump() { touch(); return ++d.listVer; }

    static long now() { return System.currentTimeMillis() / 1000; }
}
