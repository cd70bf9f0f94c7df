// Stand-in for the app's own server, for running and testing the app on this machine.
// The KPS envelope: open a client request (seal check, box open, freshness, replay) and seal a
// reply or push exactly as the app's KPS.decode verifies it.
package app.evbefen.stub;

import java.util.*;

final class Kps {
    private Kps() {}

    /** An opened request: who sent it, with which keys, and what it asks. */
    static final class Req {
        String connId, action; long ts; Map<String, Object> body;
        Store.Tmp tmp; Store.Safe safe; byte[] devicePk; String origin;
        byte[] replyPk() { return safe != null ? safe.encPk : tmp.encPk; }
    }

    /** An error answered outside the seal (top-level _res:err), e.g. sign_invalid, tmpid_expired. */
    static final class Unverified extends Exception {
        final String code;
        Unverified(String code) { super(code, null, false, false); this.code = code; }
    }

    /** An error answered inside the sealed box (verified by the client). */
    static final class Err extends Exception {
        final String code;
        Err(String code) { super(code, null, false, false); this.code = code; }
    }

    private static final Map<String, Long> seen = new HashMap<>();

    /** Signing keys and reply key for a connection id, or an Unverified error. */
    static Object[] keysFor(String connId) throws Unverified {
        if (connId == null) throw new Unverified("sign_invalid");
        if (connId.startsWith("tmp.")) {
            Store.Tmp t = Store.d.tmps.get(connId.substring(4));
            if (t == null || t.ts < Store.now() - 86400) throw new Unverified("tmpid_expired");
            return new Object[] {t, null, List.of(t.signPk)};
        }
        if (connId.startsWith("safe.")) {
            Store.Safe s = Store.d.safes.get(connId.substring(5));
            if (s == null || s.devices.isEmpty()) throw new Unverified("sign_invalid");
            List<byte[]> pks = new ArrayList<>();
            for (Store.Device dv : s.devices) pks.add(dv.signPk);
            return new Object[] {null, s, pks};
        }
        throw new Unverified("sign_invalid");
    }

    /** The device key among pks whose attached signature over msg opens, or null. */
    @SuppressWarnings("unchecked")
    static byte[] verify(byte[] signed, byte[] expected, Object pks) {
        for (byte[] pk : (List<byte[]>) pks) {
            byte[] m = Crypto.signOpen(signed, pk);
            if (m != null && Arrays.equals(m, expected)) return pk;
        }
        return null;
    }

    /** Opens {kps, seal} into r. Throws Unverified for identity problems, Err for problems after the seal. */
    static Req open(Object top, Req r) throws Unverified, Err {
        Map<String, Object> t = Pack.asMap(top);
        Map<String, Object> kps = t == null ? null : Pack.asMap(t.get("kps"));
        byte[] seal = t == null ? null : Pack.bin(t.get("seal"));
        if (kps == null || seal == null || seal.length != 96) throw new Unverified("malformed");
        r.connId = Pack.str(kps.get("id"));
        Object[] k = keysFor(r.connId);
        r.tmp = (Store.Tmp) k[0];
        r.safe = (Store.Safe) k[1];
        byte[] hash = Crypto.sha256(Pack.pack(kps));
        r.devicePk = verify(seal, hash, k[2]);
        if (r.devicePk == null) throw new Unverified("sign_invalid");
        long now = Store.now();
        synchronized (seen) {
            seen.values().removeIf(exp -> exp < now);
            if (seen.put(Crypto.hex(hash), now + 1800) != null) throw new Unverified("replayed");
        }
        byte[] plain = Crypto.unbox(Pack.bin(kps.get("box")), Pack.bin(kps.get("n")), r.replyPk());
        Map<String, Object> ctx = plain == null ? null : Pack.asMap(safeUnpack(plain));
        Map<String, Object> header = ctx == null ? null : Pack.asMap(ctx.get("header"));
        r.body = ctx == null ? null : Pack.asMap(ctx.get("body"));
        if (header == null || r.body == null) throw new Err("fail to open data");
        r.action = Pack.str(header.get("to"));
        Long ts = Pack.num(header.get("ts"));
        if (r.action == null || ts == null) throw new Err("malformed");
        r.ts = ts;
        if (ts < now - 900 || ts > now + 900) throw new Err("ts_invalid");
        return r;
    }

    private static Object safeUnpack(byte[] b) {
        try { return Pack.unpack(b); } catch (IllegalArgumentException e) { return null; }
    }

    /** {kps:{box,n}, seal}: header+body boxed to pk, seal over SHA-256 of canonical kps. */
    static byte[] seal(Map<String, Object> header, Map<String, Object> body, byte[] pk) {
        byte[] n = Crypto.random(24);
        Map<String, Object> kps = Pack.map("box", Crypto.box(Pack.pack(Pack.map("header", header, "body", body)), n, pk), "n", n);
        return Pack.pack(Pack.map("kps", kps, "seal", Crypto.sign(Crypto.sha256(Pack.pack(kps)))));
    }

    static byte[] ok(Map<String, Object> body, byte[] pk) { return seal(Pack.map("status", "ok"), body, pk); }

    static byte[] err(String code, byte[] pk) {
        return seal(Pack.map("status", "err"), Pack.map("_res", "err", "code", code, "msg", code), pk);
    }

    static byte[] unverified(String code) { return Pack.pack(Pack.map("_res", "err", "code", code, "msg", code)); }
}
