// Stand-in for the app's own server, for running and testing the app on this machine.
// Every KPS action the app sends to POST /v3/, with the replies and error codes the app checks.
package app.evbefen.stub;

import static app.evbefen.stub.Pack.*;

import app.evbefen.stub.Kps.Err;
import app.evbefen.stub.Store.*;
import java.util.*;

final class Actions {
    private Actions() {}

    private static Data d() { return Store.d; }
    private static long now() { return Store.now(); }

    static Map<String, Object> run(Kps.Req r) throws Err {
        Map<String, Object> b = r.body;
        switch (r.action) {
            case "ping": return map("data", "pong");
            // account, login and aliases
            case "user_alias_ping": return aliasPing(r, b);
            case "user_alias_verify": return aliasVerify(r, b);
            case "user_reg_req": return regReq(r, b);
            case "user_get_aliases": return getAliases(me(r));
            case "user_delete_alias": return deleteAlias(me(r), b);
            case "user_update": return userUpdate(me(r), b);
            case "user_deletion": return map("link", Side.newLink(me(r), "deletion", r));
            case "user_factory_reset": return factoryReset(r);
            case "user_get_pk": return userGetPk(b);
            // safe settings and recovery
            case "safe_get_recovery_meta": return map("recovery_meta", me(r).recoveryMeta);
            case "safe_set_recovery_meta": return setRecoveryMeta(me(r), b);
            case "safe_get_flags": return map("flags", me(r).flags);
            case "safe_append_flags": return flags(me(r), b, true);
            case "safe_remove_flags": return flags(me(r), b, false);
            // files, revisions
            case "file_list": return fileList(me(r), b);
            case "file_add": return fileAdd(r, me(r), b);
            case "file_update": return fileUpdate(r, me(r), b);
            case "file_delete": return fileDelete(r, me(r), b);
            case "file_req_enc_data": return reqEncData(me(r), b);
            case "file_req_enc_data_cancel": me(r); return map();
            case "file_merge_config": return mergeConfig(r, me(r), b);
            case "file_migrate_nonce": return migrateNonce(me(r), b);
            case "file_app_rewrap": return appRewrap(me(r), b);
            case "file_revisions": return revisions(me(r), b);
            case "file_req_enc_revision_data": return revisionData(me(r), b);
            // access points, devices, SSO
            case "app_list": return appList(me(r));
            case "app_update": return appUpdate(r, me(r), b);
            case "app_del": return appDel(r, me(r), b);
            case "app_scan_info": return scanInfo(scanTmp(b).scan, scanTmp(b).encPk, me(r));
            case "app_add": return appAdd(r, me(r), b);
            case "safe_set_ap_account_key": return setApAccountKey(me(r), b);
            case "app_delegated_info": return delegatedInfo(me(r), b);
            case "app_delegated_approve": return delegatedApprove(r, me(r), b);
            // shares
            case "share_send": return shareSend(r, me(r), b);
            case "share_accept": return shareAccept(me(r), b);
            case "share_reject": return shareReject(me(r), b);
            case "share_revoke": return shareRevoke(me(r), b);
            case "share_recipients": return shareRecipients(me(r), b);
            case "share_block_list": return blockList(me(r));
            case "share_unblock": me(r).blocked.removeIf(x -> x.safeId.equals(str(b.get("blocked_id")))); Store.touch(); return map();
            // decryption requests
            case "safe_check_dec_req": return map("list", pendingDecReqs(me(r)));
            case "safe_answer_dec_req": return answerDecReq(r, me(r), b);
            default: throw new Err("unknown_action");
        }
    }

    private static Safe me(Kps.Req r) throws Err {
        if (r.safe == null) throw new Err("not_logged_in");
        return r.safe;
    }

    private static String nick(String safeId) {
        Safe s = safeId == null ? null : d().safes.get(safeId);
        return s == null ? null : s.nickname;
    }

    // ---------------------------------------------------------------- account and aliases

    private static String norm(Object o) { String s = str(o); return s == null ? "" : s.trim().toLowerCase(Locale.ROOT); }

    private static boolean isEmail(String a) { return a.contains("@"); }

    static String mask(String v) {
        if (isEmail(v)) { int at = v.indexOf('@'); return v.charAt(0) + "***" + v.substring(at); }
        return "*".repeat(Math.max(0, v.length() - 3)) + v.substring(Math.max(0, v.length() - 3));
    }

    private static Safe byAlias(String alias) {
        for (Safe s : d().safes.values()) for (Alias a : s.aliases) if (a.value.equals(alias)) return s;
        return null;
    }

    private static Map<String, Object> aliasPing(Kps.Req r, Map<String, Object> b) throws Err {
        String alias = norm(b.get("alias")), sid = str(b.get("safe_id"));
        if (alias.isEmpty()) throw new Err("alias_required");
        Safe owner = byAlias(alias);
        if (owner == null && sid == null && alias.matches("\\d+") && d().safes.containsKey(alias)) {
            Safe s = d().safes.get(alias);
            return map("status", "existed", "need_alias", true, "resolved_as", "safe_id",
                "masked_alias", s.aliases.isEmpty() ? "" : mask(s.aliases.get(0).value));
        }
        if (isEmail(alias) ? !alias.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") : !alias.matches("\\+?[0-9 ()-]{6,20}"))
            throw new Err("alias_invalid");
        if (sid != null && (owner == null || !owner.id.equals(sid))) throw new Err("safeid_alias_mismatch");
        if (r.safe != null && owner != null) return map("status", "existed");
        if (bool(b.get("send_code"))) {
            Code c = new Code();
            c.code = String.format("%06d", Crypto.RNG.nextInt(1_000_000));
            c.ts = now();
            d().codes.put(r.connId + "|" + alias, c);
            Store.touch();
            Main.log("VERIFICATION CODE for " + alias + " (" + (isEmail(alias) ? "e-mail" : "SMS") + "): " + c.code + "  [valid 10 min]");
        }
        return map("status", owner != null ? "existed" : "new", "need_alias", false);
    }

    /** Checks a code sent by aliasPing to this connection; throws the app's error codes. */
    static void checkCode(String key, String code, String wrong) throws Err {
        Code c = d().codes.get(key);
        if (c == null) throw new Err(wrong);
        if (c.ts < now() - 600) { d().codes.remove(key); throw new Err("verify_expired"); }
        if (c.tries >= 5) { d().codes.remove(key); throw new Err("too_many_attempts"); }
        Store.touch();
        if (!c.code.equals(code == null ? "" : code.trim())) { c.tries++; throw new Err(wrong); }
        d().codes.remove(key);
    }

    private static Map<String, Object> aliasVerify(Kps.Req r, Map<String, Object> b) throws Err {
        String alias = norm(b.get("alias"));
        checkCode(r.connId + "|" + alias, str(b.get("code")), r.safe != null ? "invalid_code" : "verification_code_error");
        Safe owner = byAlias(alias);
        if (r.safe != null) {
            if (owner != null && owner != r.safe) throw new Err("alias_in_use");
            if (owner == null) { r.safe.aliases.add(alias(alias)); Main.log("alias " + alias + " added to safe " + r.safe.id); }
            return map();
        }
        Tmp t = r.tmp;
        t.verifiedTs = now();
        if (owner == null) {
            // A new user: the app goes on to pick a Safe ID and registers it with user_reg_req.
            t.alias = alias;
            Store.touch();
            return map();
        }
        if (owner.devices.stream().noneMatch(x -> Arrays.equals(x.signPk, t.signPk))) owner.devices.add(device(t));
        t.safeId = owner.id;
        t.verifiedTs = now();
        return map("existing_user", map("safe_id", owner.id, "nickname", owner.nickname, "encrypt_pk", owner.encPk,
            "recovery_meta", owner.recoveryMeta));
    }

    private static Alias alias(String v) {
        Alias a = new Alias();
        a.id = Store.nextId(); a.value = v; a.type = isEmail(v) ? "email" : "mobile"; a.ts = now();
        return a;
    }

    private static Device device(Tmp t) {
        Device dv = new Device();
        dv.signPk = t.signPk; dv.name = t.name; dv.ts = now();
        return dv;
    }

    private static String freeSafeId() {
        while (true) {
            String id = Integer.toString(10_000_000 + Crypto.RNG.nextInt(90_000_000));
            if (!d().safes.containsKey(id)) return id;
        }
    }

    private static Map<String, Object> regReq(Kps.Req r, Map<String, Object> b) throws Err {
        if (r.tmp == null || r.tmp.verifiedTs < now() - 900 || r.tmp.alias == null) throw new Err("verify_expired");
        String id = str(b.get("safe_id"));
        if (id != null) {
            // The picker's save: registers the chosen Safe ID with this connection's keys and alias.
            String nick = str(b.get("nickname"));
            if (nick == null || nick.isBlank() || nick.trim().length() > 64) throw new Err("nickname_invalid");
            if (!id.matches("\\d{8}") || d().safes.containsKey(id) || byAlias(r.tmp.alias) != null) throw new Err("safeid_unavailable");
            Safe s = new Safe();
            s.id = id; s.nickname = nick.trim(); s.encPk = r.tmp.encPk; s.tsA = now();
            s.aliases.add(alias(r.tmp.alias));
            s.devices.add(device(r.tmp));
            d().safes.put(id, s);
            r.tmp.safeId = id;
            r.tmp.alias = null;
            Store.touch();
            Main.log("new safe " + id + " (" + s.nickname + ") for " + s.aliases.get(0).value);
            return map("safe_id", id);
        }
        List<String> ids = new ArrayList<>();
        while (ids.size() < 5) ids.add(freeSafeId());
        return map("avail_safe_ids", ids);
    }

    private static Map<String, Object> getAliases(Safe me) {
        List<Object> items = new ArrayList<>();
        for (Alias a : me.aliases) items.add(map("id", a.id, "type", a.type, "mask", mask(a.value)));
        return map("items", items);
    }

    private static Map<String, Object> deleteAlias(Safe me, Map<String, Object> b) throws Err {
        String id = str(b.get("alias_id")), given = str(b.get("alias"));
        List<Alias> hits = new ArrayList<>();
        for (Alias a : me.aliases)
            // With an id, a typed alias confirms the entry only as the alias itself (its mask is what the list shows).
            if (id != null ? a.id.equals(id) && (given == null || given.equalsIgnoreCase(a.value))
                           : given != null && (given.equals(mask(a.value)) || given.equals(a.value))) hits.add(a);
        if (hits.size() != 1) throw new Err("alias_mismatch");
        if (me.aliases.size() == 1) throw new Err("alias_required");
        me.aliases.remove(hits.get(0));
        Store.touch();
        return map();
    }

    private static Map<String, Object> userUpdate(Safe me, Map<String, Object> b) throws Err {
        String n = str(b.get("nickname"));
        if (n == null || n.isBlank() || n.trim().length() > 64) throw new Err("nickname_invalid");
        me.nickname = n.trim();
        Store.touch();
        return map();
    }

    private static Map<String, Object> factoryReset(Kps.Req r) throws Err {
        Tmp t = r.tmp;
        Safe s = r.safe != null ? r.safe : t.safeId == null ? null : d().safes.get(t.safeId);
        if (s == null) throw new Err("verify_expired");
        if (t != null && t.verifiedTs >= now() - 900) {
            wipe(s);
            s.encPk = t.encPk;
            s.devices.clear();
            s.devices.add(device(t));
            Hub.dropStale(s);
            Main.log("safe " + s.id + ": factory reset, keys replaced by connection tmp." + t.id);
            return map("status", "key_reset");
        }
        return map("status", "need_verification", "link", Side.newLink(s, "reset", r));
    }

    /** Removes a safe's data (files, shares both ways, apps, requests); keeps id, aliases, keys. */
    static void wipe(Safe s) {
        for (FileRow f : new ArrayList<>(d().files.values())) if (f.safeId.equals(s.id)) deleteFile(f, null);
        for (Share sh : new ArrayList<>(d().shares.values())) if (sh.recipient.equals(s.id)) removeShare(sh, null);
        d().apps.values().removeIf(a -> a.safeId.equals(s.id));
        s.recoveryMeta = null;
        s.flags.clear(); s.blocked.clear(); s.decReqs.clear(); s.decAnswers.clear();
        Store.bump();
    }

    private static Map<String, Object> userGetPk(Map<String, Object> b) throws Err {
        Safe s = d().safes.get(str(b.get("safe_id")));
        if (s == null || s.devices.isEmpty()) throw new Err("safe_404");
        return map("safe_id", s.id, "nick", s.nickname, "enc_pk", s.encPk, "sign_pk", s.devices.get(0).signPk);
    }

    private static Map<String, Object> setRecoveryMeta(Safe me, Map<String, Object> b) throws Err {
        byte[] m = bin(b.get("recovery_meta"));
        if (m == null) throw new Err("recovery_meta_required");
        me.recoveryMeta = m;
        Store.touch();
        return map();
    }

    private static Map<String, Object> flags(Safe me, Map<String, Object> b, boolean add) {
        for (String f : strs(b.get("flags"))) { me.flags.remove(f); if (add) me.flags.add(f); }
        Store.touch();
        return map();
    }

    // ---------------------------------------------------------------- files

    private static List<String> noAk(List<String> flags) {
        List<String> l = new ArrayList<>(flags); l.remove("ak"); return l;
    }

    /** A file row as the viewer sees it: owner shape, or recipient shape for a shared-in file. */
    static Map<String, Object> row(FileRow f, Safe viewer, boolean enc) {
        Map<String, Object> m = map("id", f.id, "type", f.type, "ver", Long.toString(f.ver), "ts_a", f.tsA, "ts_m", f.tsM,
            "status", f.status, "modified_by", f.modifiedBy, "modified_by_nick", nick(f.modifiedBy));
        if (f.safeId.equals(viewer.id)) {
            m.put("flags", f.flags);
            m.put("data_plain", f.dataPlain);
            List<Object> to = new ArrayList<>();
            for (Share s : sharesOf(f.id))
                to.add(map("share_id", s.id, "safe_id", s.recipient, "nick", nick(s.recipient), "perm", s.perm, "status", s.status));
            if (!to.isEmpty()) m.put("shared_to", to);
            if (enc) { m.put("data_filekey", f.dataFilekey); m.put("data_enc", f.dataEnc); }
        } else {
            Share s = shareIn(f.id, viewer.id, true);
            byte[] sdp = f.shareDataPlain != null ? f.shareDataPlain : s.plain;
            m.putAll(map("flags", noAk(f.flags), "share_id", s.id, "share_perm", s.perm, "owner_safe_id", f.safeId,
                "owner_nickname", nick(f.safeId), "share_owner_nickname", nick(f.safeId),
                "data_plain", sdp, "share_data_plain", sdp, "share_data_plain_enc", 1));
            if (enc) { m.put("data_filekey", s.filekey); m.put("data_enc", f.dataEnc); }
        }
        return m;
    }

    private static List<Share> sharesOf(String fileId) {
        List<Share> l = new ArrayList<>();
        for (Share s : d().shares.values()) if (s.fileId.equals(fileId)) l.add(s);
        return l;
    }

    private static Share shareIn(String fileId, String safeId, boolean activeOnly) {
        for (Share s : d().shares.values())
            if (s.fileId.equals(fileId) && s.recipient.equals(safeId) && (!activeOnly || "active".equals(s.status))) return s;
        return null;
    }

    private static FileRow owned(Safe me, String id) throws Err {
        FileRow f = id == null ? null : d().files.get(id);
        if (f == null || !f.safeId.equals(me.id)) throw new Err("file_404");
        return f;
    }

    private static FileRow readable(Safe me, String id) throws Err {
        FileRow f = id == null ? null : d().files.get(id);
        if (f == null || !f.safeId.equals(me.id) && shareIn(id, me.id, true) == null) throw new Err("file_404");
        return f;
    }

    /** Pushes file_list_updated with these rows/deletions to one safe's sockets. */
    static void pushRows(String safeId, List<FileRow> fs, List<String> deleted, Kps.Req r) {
        pushRows(safeId, fs, deleted, r, null);
    }

    /** As above; an update's rows also carry its revision's id and data_enc_diff (when [rv] is given). */
    static void pushRows(String safeId, List<FileRow> fs, List<String> deleted, Kps.Req r, Rev rv) {
        Safe v = d().safes.get(safeId);
        if (v == null) return;
        List<Object> rows = new ArrayList<>();
        for (FileRow f : fs) {
            Map<String, Object> m = row(f, v, true);
            if (rv != null && rv.dataEncDiff != null) { m.put("revision_id", rv.id); m.put("data_enc_diff", rv.dataEncDiff); }
            rows.add(m);
        }
        Hub.push(safeId, "file_list_updated", map("list", rows, "deleted", deleted), r != null && r.safe == v ? r.devicePk : null);
    }

    /** Tells the owner's other devices and every active recipient about a changed file. */
    static void fanout(FileRow f, Kps.Req r) {
        fanout(f, r, null);
    }

    static void fanout(FileRow f, Kps.Req r, Rev rv) {
        pushRows(f.safeId, List.of(f), List.of(), r, rv);
        for (Share s : sharesOf(f.id)) if ("active".equals(s.status)) pushRows(s.recipient, List.of(f), List.of(), r, rv);
    }

    private static void tomb(String safeId, String fileId, long lv) {
        Safe s = d().safes.get(safeId);
        if (s == null) return;
        Tomb t = new Tomb(); t.id = fileId; t.lv = lv;
        s.tombs.removeIf(x -> x.id.equals(fileId));
        s.tombs.add(t);
    }

    static void deleteFile(FileRow f, Kps.Req r) {
        d().files.remove(f.id);
        d().revs.values().removeIf(rv -> rv.fileId.equals(f.id));
        long lv = Store.bump();
        tomb(f.safeId, f.id, lv);
        pushRows(f.safeId, List.of(), List.of(f.id), r);
        for (Share s : sharesOf(f.id)) {
            d().shares.remove(s.id);
            tomb(s.recipient, f.id, lv);
            Hub.push(s.recipient, "share_revoked", map("ids", List.of(s.id)), null);
        }
    }

    /** Drops a share (recipient left, rejected or was revoked) and tells both sides. */
    private static void removeShare(Share s, Kps.Req r) {
        d().shares.remove(s.id);
        long lv = Store.bump();
        if ("active".equals(s.status)) { tomb(s.recipient, s.fileId, lv); pushRows(s.recipient, List.of(), List.of(s.fileId), r); }
        FileRow f = d().files.get(s.fileId);
        if (f != null) { f.lv = lv; pushRows(f.safeId, List.of(f), List.of(), null); }
    }

    private static Map<String, Object> fileList(Safe me, Map<String, Object> b) {
        boolean enc = bool(b.get("inc_encrypted"));
        Long since = num(b.get("list_ver"));
        boolean full = since == null || since < 0 || since > d().listVer;
        List<Object> rows = new ArrayList<>(), deleted = new ArrayList<>(), pending = new ArrayList<>();
        for (FileRow f : d().files.values())
            if (f.safeId.equals(me.id) && (full || f.lv > since)) rows.add(row(f, me, enc));
        for (Share s : d().shares.values()) {
            if (!s.recipient.equals(me.id)) continue;
            FileRow f = d().files.get(s.fileId);
            if (f == null) continue;
            if ("active".equals(s.status) && (full || f.lv > since || s.lv > since)) rows.add(row(f, me, enc));
            if ("pending".equals(s.status))
                pending.add(map("share_id", s.id, "file_id", f.id, "file_type", f.type, "owner_safe_id", f.safeId,
                    "owner_nickname", nick(f.safeId), "perm", s.perm, "ts_a", s.ts, "data_filekey", s.filekey,
                    "share_data_plain", s.plain != null ? s.plain : f.shareDataPlain));
        }
        if (!full) for (Tomb t : me.tombs) if (t.lv > since) deleted.add(t.id);
        return map("list", rows, "list_ver", Long.toString(d().listVer), "full_reset", full, "deleted", deleted, "share_pending", pending);
    }

    private static FileRow newFile(Safe me, String id, String type, Map<String, Object> m) {
        FileRow f = new FileRow();
        f.id = id; f.safeId = me.id; f.type = type; f.ver = 1; f.tsA = f.tsM = now(); f.lv = Store.bump();
        f.flags = strs(m.get("flags"));
        f.dataPlain = bin(m.get("data_plain"));
        f.shareDataPlain = bin(m.get("share_data_plain"));
        f.dataFilekey = bin(m.get("data_filekey"));
        f.dataEnc = bin(m.get("data_enc"));
        d().files.put(id, f);
        return f;
    }

    private static Map<String, Object> fileAdd(Kps.Req r, Safe me, Map<String, Object> b) throws Err {
        List<FileRow> added = new ArrayList<>();
        List<Object> list = asList(b.get("list"));
        if (list != null) {
            for (Object o : list) { Map<String, Object> m = asMap(o); if (m == null || str(m.get("type")) == null) throw new Err("type_required"); }
            for (Object o : list) { Map<String, Object> m = asMap(o); added.add(newFile(me, Store.nextId(), str(m.get("type")), m)); }
        } else {
            List<String> ids = strs(b.get("ids"));
            List<Object> data = asList(b.get("data"));
            if (ids.isEmpty() || data == null || data.size() != ids.size()) throw new Err("malformed");
            for (String id : ids) if (d().files.containsKey(id)) throw new Err("file_exists");
            for (int i = 0; i < ids.size(); i++) added.add(newFile(me, ids.get(i), "note", map("data_plain", data.get(i))));
        }
        List<Object> metas = new ArrayList<>();
        for (FileRow f : added) metas.add(map("id", f.id, "ver", "1", "ts_a", f.tsA, "ts_m", f.tsM, "flags", f.flags));
        pushRows(me.id, added, List.of(), r);
        return map("file_metas_added", metas);
    }

    /** Flags after a write: ak follows data_plain, encv2 follows data_enc, others are added. */
    private static void mergeFlags(FileRow f, Map<String, Object> b) {
        if (!b.containsKey("flags")) return;
        List<String> req = strs(b.get("flags"));
        if (b.containsKey("data_plain") || b.containsKey("data")) f.flags.remove("ak");
        if (b.containsKey("data_enc")) f.flags.remove("encv2");
        for (String x : req) if (!f.flags.contains(x)) f.flags.add(x);
    }

    static Rev snapshot(FileRow f, byte[] diff) {
        Rev rv = new Rev();
        rv.id = Store.nextId(); rv.fileId = f.id; rv.ver = f.ver; rv.ts = f.tsM; rv.modifiedBy = f.modifiedBy;
        rv.flags = new ArrayList<>(f.flags); rv.dataPlain = f.dataPlain; rv.dataEnc = f.dataEnc;
        rv.shareDataPlain = f.shareDataPlain; rv.dataEncDiff = diff;
        d().revs.put(rv.id, rv);
        return rv;
    }

    static Map<String, Object> fileUpdate(Kps.Req r, Safe me, Map<String, Object> b) throws Err {
        String id = str(b.get("id"));
        FileRow f = id == null ? null : d().files.get(id);
        if (f == null) throw new Err("file_404");
        Share sh = null;
        if (!f.safeId.equals(me.id)) {
            sh = shareIn(id, me.id, true);
            if (sh == null) throw new Err("file_404");
            if (!"rw".equals(sh.perm)) throw new Err("file_access_deny");
        }
        Long ver = num(b.get("ver"));
        if (ver == null || ver != f.ver) throw new Err("file_ver_conflict");
        boolean content = b.get("data_plain") != null || b.get("data_enc") != null || b.get("share_data_plain") != null || b.get("data") != null;
        Rev rv = null;
        if (content) {
            rv = snapshot(f, bin(b.get("data_enc_diff")));
            byte[] plain = bin(b.get("data_plain")) != null ? bin(b.get("data_plain")) : bin(b.get("data"));
            if (sh == null && plain != null) f.dataPlain = plain;
            if (b.get("data_enc") != null) f.dataEnc = bin(b.get("data_enc"));
            if (b.get("share_data_plain") != null) f.shareDataPlain = bin(b.get("share_data_plain"));
            else if (sh != null && plain != null) f.shareDataPlain = plain;
            f.ver++;
            f.modifiedBy = me.id;
            f.tsM = now();
        }
        if (sh == null && b.get("data_filekey") != null) f.dataFilekey = bin(b.get("data_filekey"));
        if (str(b.get("unflag")) != null) f.flags.remove(str(b.get("unflag")));
        if (sh == null || content) mergeFlags(f, b);
        f.lv = Store.bump();
        if (!bool(b.get("silent"))) fanout(f, r, rv);
        return map("ver", Long.toString(f.ver), "revision_id", rv == null ? null : rv.id, "modified_by", f.modifiedBy,
            "modified_by_nick", nick(f.modifiedBy), "ts_m", f.tsM, "flags", sh == null ? f.flags : noAk(f.flags));
    }

    private static Map<String, Object> fileDelete(Kps.Req r, Safe me, Map<String, Object> b) throws Err {
        String type = str(b.get("del_type")), status = null;
        if (!List.of("soft", "permanent", "restore").contains(type)) throw new Err("del_type_invalid");
        for (String id : strs(b.get("ids"))) {
            FileRow f = d().files.get(id);
            if (f != null && f.safeId.equals(me.id)) {
                if (type.equals("permanent")) { deleteFile(f, r); status = "deleted"; continue; }
                f.status = type.equals("soft") ? "trash" : "active";
                f.tsM = now();
                f.lv = Store.bump();
                // Also to the asking device: its delete and restore callers leave the local row to this push.
                fanout(f, null);
                status = type.equals("soft") ? "trashed" : "restored";
            } else {
                Share s = shareIn(id, me.id, false);
                if (s == null) continue;
                if (!type.equals("permanent")) throw new Err("file_access_deny");
                removeShare(s, r);
                status = "share_removed";
            }
        }
        if (status == null) throw new Err("file_404");
        return map("status", status);
    }

    private static Map<String, Object> reqEncData(Safe me, Map<String, Object> b) throws Err {
        boolean onlyKey = bool(b.get("only_filekey"));
        List<Object> list = new ArrayList<>();
        for (String id : strs(b.get("ids"))) {
            FileRow f = readable(me, id);
            boolean own = f.safeId.equals(me.id);
            list.add(map("id", f.id, "ver", Long.toString(f.ver), "flags", own ? f.flags : noAk(f.flags),
                "data_filekey", Crypto.b64(own ? f.dataFilekey : shareIn(id, me.id, true).filekey),
                "data_enc", onlyKey ? null : Crypto.b64(f.dataEnc)));
        }
        return map("status", "done", "list", list);
    }

    private static Map<String, Object> mergeConfig(Kps.Req r, Safe me, Map<String, Object> b) throws Err {
        FileRow f = owned(me, str(b.get("id"))), dup = owned(me, str(b.get("duplicate_id")));
        if (f == dup) throw new Err("malformed");
        Long ver = num(b.get("ver")), dupVer = num(b.get("duplicate_ver"));
        if (ver == null || ver != f.ver || dupVer == null || dupVer != dup.ver) throw new Err("file_ver_conflict");
        if (bin(b.get("data_plain")) == null) throw new Err("malformed");
        snapshot(f, null);
        f.dataPlain = bin(b.get("data_plain"));
        mergeFlags(f, b);
        f.ver++; f.tsM = now(); f.modifiedBy = me.id; f.lv = Store.bump();
        deleteFile(dup, r);
        fanout(f, r);
        return map();
    }

    private static Map<String, Object> migrateNonce(Safe me, Map<String, Object> b) throws Err {
        List<Map<String, Object>> items = new ArrayList<>();
        List<Object> l = asList(b.get("list"));
        if (l == null) throw new Err("malformed");
        for (Object o : l) {   // check everything first, then write: all or nothing
            Map<String, Object> m = asMap(o);
            if (m == null || bin(m.get("data_enc")) == null) throw new Err("malformed");
            FileRow f = owned(me, str(m.get("file_id")));
            if ("revision".equals(m.get("kind"))) {
                Rev rv = d().revs.get(str(m.get("revision_id")));
                if (rv == null || !rv.fileId.equals(f.id)) throw new Err("file_404");
            } else if (!"file".equals(m.get("kind"))) throw new Err("malformed");
            else if (!Objects.equals(num(m.get("ver")), f.ver)) throw new Err("file_ver_conflict");
            items.add(m);
        }
        List<Object> migrated = new ArrayList<>();
        for (Map<String, Object> m : items) {
            String fid = str(m.get("file_id")), rid = str(m.get("revision_id"));
            if ("file".equals(m.get("kind"))) {
                FileRow f = d().files.get(fid);
                f.dataEnc = bin(m.get("data_enc"));
                f.lv = Store.bump();
                migrated.add(map("kind", "file", "file_id", fid));
            } else {
                Rev rv = d().revs.get(rid);
                rv.dataEnc = bin(m.get("data_enc"));
                if (bin(m.get("data_enc_diff")) != null) rv.dataEncDiff = bin(m.get("data_enc_diff"));
                migrated.add(map("kind", "revision", "file_id", fid, "revision_id", rid));
            }
        }
        Store.touch();
        return map("migrated", migrated, "skipped", List.of());
    }

    private static Map<String, Object> appRewrap(Safe me, Map<String, Object> b) {
        List<Object> out = new ArrayList<>();
        for (Object o : Optional.ofNullable(asList(b.get("list"))).orElse(List.of())) {
            Map<String, Object> m = Optional.ofNullable(asMap(o)).orElse(Map.of());
            String fid = str(m.get("file_id"));
            FileRow f = fid == null ? null : d().files.get(fid);
            String res;
            if (f == null || !f.safeId.equals(me.id)) res = "file_not_found";
            else if (!"app".equals(f.type)) res = "file_not_app";
            else if (!Objects.equals(num(m.get("ver")), f.ver) || bin(m.get("data_filekey")) == null) res = "file_ver_conflict";
            else { f.dataFilekey = bin(m.get("data_filekey")); f.lv = Store.bump(); res = "ok"; }
            out.add(map("file_id", fid, "result", res));
        }
        return map("list", out);
    }

    private static Map<String, Object> revisions(Safe me, Map<String, Object> b) throws Err {
        FileRow f = readable(me, str(b.get("file_id")));
        boolean own = f.safeId.equals(me.id), diff = bool(b.get("inc_diff"));
        long last = Optional.ofNullable(num(b.get("last_ver"))).orElse(0L);
        List<Rev> rs = new ArrayList<>();
        for (Rev rv : d().revs.values()) if (rv.fileId.equals(f.id) && rv.ver > last) rs.add(rv);
        rs.sort(Comparator.comparingLong(x -> x.ver));
        List<Object> list = new ArrayList<>();
        for (Rev rv : rs) {
            byte[] plain = own ? rv.dataPlain : rv.shareDataPlain;
            list.add(map("id", rv.id, "ver", Long.toString(rv.ver), "ts_a", rv.ts, "ts_m", rv.ts, "status", "active",
                "data_plain", plain == null ? new byte[0] : plain, "data_enc_diff", diff ? rv.dataEncDiff : null,
                "modified_by", rv.modifiedBy, "modified_by_nick", nick(rv.modifiedBy), "flags", own ? rv.flags : noAk(rv.flags),
                "share_data_plain", own ? null : rv.shareDataPlain, "share_data_plain_enc", own ? null : 1));
        }
        return map("list", list);
    }

    private static Map<String, Object> revisionData(Safe me, Map<String, Object> b) throws Err {
        List<Object> list = new ArrayList<>();
        for (String id : strs(b.get("revision_ids"))) {
            Rev rv = d().revs.get(id);
            if (rv == null) continue;
            readable(me, rv.fileId);
            list.add(map("revision_id", rv.id, "data_enc", rv.dataEnc == null ? new byte[0] : rv.dataEnc));
        }
        return map("list", list);
    }

    // ---------------------------------------------------------------- access points, SSO

    static Map<String, Object> appRow(App a) {
        Map<String, Object> m = map("id", a.id, "name", a.name != null ? a.name : a.appName, "name_enc", a.nameEnc,
            "enc_pk", a.encPk == null ? new byte[0] : a.encPk, "ts_a", a.tsA, "ts_m", a.tsM, "type", a.type, "app_name", a.appName,
            "capabilities", a.caps, "app_tag", a.appTag, "plugin_api_url", a.pluginApiUrl);
        if (a.caps.contains("app_data")) m.put("file_id", a.fileId);
        if (a.caps.contains("ap")) m.put("ap_access", map("full_access", a.fullAccess, "scopes", a.fullAccess ? List.of() : a.scopes));
        return m;
    }

    private static Map<String, Object> appList(Safe me) {
        List<Object> list = new ArrayList<>(), ids = new ArrayList<>();
        for (App a : d().apps.values()) if (a.safeId.equals(me.id)) { list.add(appRow(a)); ids.add(a.id); }
        return map("list", list, "list_ver", Long.toString(d().listVer), "binding_ids", ids);
    }

    private static App myApp(Safe me, Object id) throws Err {
        App a = d().apps.get(str(id));
        if (a == null || !a.safeId.equals(me.id)) throw new Err("app_404");
        return a;
    }

    private static Map<String, Object> appUpdate(Kps.Req r, Safe me, Map<String, Object> b) throws Err {
        App a = myApp(me, b.get("id"));
        if (bin(b.get("name_enc")) != null) a.nameEnc = bin(b.get("name_enc"));
        else if (str(b.get("name")) != null) { a.name = str(b.get("name")); a.nameEnc = null; }
        if (b.containsKey("scope")) {
            if (!a.caps.contains("ap")) throw new Err("scope_invalid");
            Set<String> sc = new LinkedHashSet<>();
            for (String s : strs(b.get("scope"))) if (!s.isBlank()) sc.add(s.trim());
            a.fullAccess = sc.isEmpty();
            a.scopes = new ArrayList<>(sc);
        }
        a.tsM = now();
        Store.bump();
        Hub.push(me.id, "app_list_updated", map("updated", List.of(map("id", a.id, "name", a.name, "name_enc", a.nameEnc))), r.devicePk);
        return map();
    }

    private static Map<String, Object> appDel(Kps.Req r, Safe me, Map<String, Object> b) throws Err {
        App a = myApp(me, b.get("id"));
        String ct = str(b.get("conflict_tmp_id"));
        if (ct != null) {
            Tmp t = d().tmps.get(ct);
            if (t == null || t.scan == null) throw new Err("tmp_404");
            if (!Arrays.equals(a.encPk, t.encPk)) throw new Err("app_credential_stale");
        }
        d().apps.remove(a.id);
        me.decReqs.removeIf(x -> x.appId.equals(a.id));
        Store.bump();
        Hub.push(me.id, "app_list_updated", map("deleted", List.of(a.id)), r.devicePk);
        return map();
    }

    private static Tmp scanTmp(Map<String, Object> b) throws Err {
        Tmp t = d().tmps.get(str(b.get("tmp_id")));
        if (t == null || t.scan == null || t.scan.used || t.scan.ts < now() - 1800) throw new Err("tmp_404"); // tmpid_expired: the caller's own tmp connection
        return t;
    }

    /** What app_scan_info / app_delegated_info tell the phone about the access point. */
    static Map<String, Object> scanInfo(ApInfo i, byte[] clientPk, Safe me) {
        Map<String, Object> m = map("app_name", i.appName, "client_enc_pk", clientPk, "app_tag", i.appTag,
            "app_data", i.appData, "device_name", i.deviceName);
        if (i.ap) m.put("ap_access", map("full_access", i.fullAccess, "scopes", i.fullAccess ? List.of() : i.scopes));
        if (i.appData) {
            List<Object> files = new ArrayList<>();
            for (FileRow f : d().files.values()) {
                if (!f.safeId.equals(me.id) || !"app".equals(f.type) || f.dataPlain == null) continue;
                Map<String, Object> p;
                try { p = asMap(Pack.unpack(f.dataPlain)); } catch (IllegalArgumentException e) { p = null; }
                if (p != null && i.appTag.equals(p.get("app_tag")))
                    files.add(map("file_id", f.id, "data_filekey", f.dataFilekey, "data_plain", f.dataPlain));
            }
            m.put("app_files", files);
        }
        if (i.serviceHost != null)
            m.putAll(map("service_host", i.serviceHost, "req_ip", i.reqIp, "req_ts", i.ts, "req_geo", "Local network",
                "req_country_mismatch", false));
        return m;
    }

    private static App createApp(Kps.Req r, Safe me, ApInfo i, byte[] clientPk, Map<String, Object> b) throws Err {
        for (App a : d().apps.values())
            if (clientPk != null && a.safeId.equals(me.id) && Arrays.equals(a.encPk, clientPk)) throw new Err("binding_enc_identity_conflict");
        App a = new App();
        if (i.appData) {
            Long fid = num(b.get("file_id"));
            if (fid != null) {
                FileRow f = owned(me, fid.toString());
                if (!"app".equals(f.type)) throw new Err("file_not_app");
                a.fileId = fid;
            } else if (bin(b.get("data_plain")) != null) {
                FileRow f = newFile(me, Store.nextId(), "app", b);
                f.flags.clear();
                a.fileId = Long.parseLong(f.id);
                pushRows(me.id, List.of(f), List.of(), null);
            } else throw new Err("file_404");
        }
        a.id = Long.toString(++d().appSeq);
        a.safeId = me.id; a.appName = i.appName; a.appTag = i.appTag; a.pluginApiUrl = i.pluginApiUrl;
        a.name = i.deviceName; a.nameEnc = bin(b.get("name_enc")); a.encPk = clientPk;
        a.clientDataFilekey = bin(b.get("client_data_filekey")); a.akForAp = bin(b.get("account_key_for_ap"));
        a.type = i.ap ? "ap" : "sso"; a.fullAccess = i.fullAccess; a.scopes = new ArrayList<>(i.scopes);
        a.caps.add("sso");
        if (i.appData) a.caps.add("app_data");
        if (i.ap) a.caps.add("ap");
        a.tsA = a.tsM = now();
        d().apps.put(a.id, a);
        Store.bump();
        Hub.push(me.id, "app_list_updated", map("added", List.of(map("id", a.id))), r.devicePk);
        Main.log("safe " + me.id + ": app " + a.id + " (" + a.appName + ", " + a.caps + ") added");
        return a;
    }

    /** The sealed result the access point receives (via the return URL): a KPS boxed to its key. */
    private static byte[] completion(App a, Safe me, byte[] toPk) {
        Map<String, Object> body = map("app_id", a.id, "safe_id", me.id, "nickname", me.nickname, "user_enc_pk", me.encPk,
            "file_id", a.fileId > 0 ? a.fileId : null, "client_data_filekey", a.clientDataFilekey, "account_key_for_ap", a.akForAp);
        if (toPk == null || toPk.length != 32) return Crypto.sign(Pack.pack(body));
        return Kps.seal(map("status", "ok", "from", "app_add"), body, toPk);
    }

    private static Map<String, Object> appAdd(Kps.Req r, Safe me, Map<String, Object> b) throws Err {
        Tmp t = scanTmp(b);
        App a = createApp(r, me, t.scan, t.encPk, b);
        t.scan.used = true;
        t.scan.boundSafe = me.id;
        return map("app_id", a.id, "ap_enc_pk", t.scan.ap ? t.encPk : null, "completion_kps", completion(a, me, t.encPk));
    }

    private static Map<String, Object> setApAccountKey(Safe me, Map<String, Object> b) throws Err {
        App a = myApp(me, b.get("app_id"));
        byte[] ak = bin(b.get("account_key_for_ap"));
        if (ak == null || ak.length < 41) throw new Err("malformed");
        a.akForAp = ak;
        Store.touch();
        return map("completion_kps", completion(a, me, a.encPk));
    }

    private static Delegated delegated(Safe me, byte[] digest) throws Err {
        Delegated dl = digest == null ? null : d().delegated.get(Crypto.hex(digest));
        if (dl == null || dl.expires < now()) throw new Err("app_delegated_expired");
        if (dl.safeId != null) throw new Err(dl.safeId.equals(me.id) ? "app_delegated_already_processed" : "app_delegated_bound_other_safe");
        return dl;
    }

    private static Map<String, Object> delegatedInfo(Safe me, Map<String, Object> b) throws Err {
        byte[] req = bin(b.get("request"));
        byte[] digest = req == null ? null : Crypto.sha256(req);
        Delegated dl = delegated(me, digest);
        Map<String, Object> m = scanInfo(dl.info, dl.encPk, me);
        m.putAll(map("request_digest", digest, "return_url", dl.returnUrl, "expires_at", dl.expires));
        return m;
    }

    private static Map<String, Object> delegatedApprove(Kps.Req r, Safe me, Map<String, Object> b) throws Err {
        Delegated dl = delegated(me, bin(b.get("request_digest")));
        App a = createApp(r, me, dl.info, dl.encPk, b);
        byte[] result = completion(a, me, dl.encPk);
        if (result.length > 16384) throw new Err("app_auth_result_too_large");
        dl.safeId = me.id;
        dl.appId = a.id;
        return map("result", result);
    }

    // ---------------------------------------------------------------- decryption requests

    static List<Object> pendingDecReqs(Safe s) {
        s.decReqs.removeIf(x -> x.ts < now() - 63 * 60);
        List<Object> l = new ArrayList<>();
        for (DecReq x : s.decReqs) l.add(map("app_id", x.appId, "file_id", x.fileId, "ts", x.ts));
        return l;
    }

    private static Map<String, Object> answerDecReq(Kps.Req r, Safe me, Map<String, Object> b) throws Err {
        for (Object o : Optional.ofNullable(asList(b.get("list"))).orElse(List.of())) {
            Map<String, Object> m = asMap(o);
            String st = m == null ? null : str(m.get("status"));
            if (!List.of("done", "denied", "scope_denied").contains(st)) throw new Err("malformed");
            DecAnswer an = new DecAnswer();
            an.appId = str(m.get("app_id")); an.fileId = str(m.get("file_id")); an.status = st; an.ts = now();
            an.dataFilekey = bin(m.get("data_filekey")); an.totpData = bin(m.get("totp_data"));
            me.decReqs.removeIf(x -> x.appId.equals(an.appId) && Objects.equals(x.fileId, an.fileId));
            me.decAnswers.add(an);
            Main.log("safe " + me.id + ": decryption request of app " + an.appId + " file " + an.fileId + " answered " + st);
        }
        Store.touch();
        Hub.push(me.id, "safe_check_dec_req", map(), r.devicePk);
        return map();
    }

    // ---------------------------------------------------------------- shares

    private static Share myShare(Object id, boolean asOwner, Safe me) throws Err {
        Share s = d().shares.get(str(id));
        if (s == null) throw new Err("share_404");
        FileRow f = d().files.get(s.fileId);
        if (asOwner ? f == null || !f.safeId.equals(me.id) : !s.recipient.equals(me.id)) throw new Err("share_404");
        return s;
    }

    private static Map<String, Object> shareSend(Kps.Req r, Safe me, Map<String, Object> b) throws Err {
        Safe to = d().safes.get(str(b.get("recipient_id")));
        if (to == null) throw new Err("safe_404");
        if (to == me) throw new Err("share_self");
        if (to.blocked.stream().anyMatch(x -> x.safeId.equals(me.id))) throw new Err("share_blocked");
        List<Map<String, Object>> items = new ArrayList<>();
        for (Object o : Optional.ofNullable(asList(b.get("files"))).orElse(List.of())) {
            Map<String, Object> m = asMap(o);
            if (m == null || bin(m.get("share_data_filekey")) == null) throw new Err("malformed");
            if ("2fa".equals(owned(me, str(m.get("file_id"))).type)) throw new Err("share_2fa_denied");
            items.add(m);
        }
        if (items.isEmpty()) throw new Err("malformed");
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> m : items) {
            FileRow f = d().files.get(str(m.get("file_id")));
            Share s = shareIn(f.id, to.id, false);
            if (s == null) {
                s = new Share();
                s.id = Store.nextId(); s.fileId = f.id; s.owner = me.id; s.recipient = to.id; s.status = "pending"; s.ts = now();
                d().shares.put(s.id, s);
            }
            s.perm = "rw".equals(m.get("perm")) ? "rw" : "r";
            s.filekey = bin(m.get("share_data_filekey"));
            if (bin(m.get("share_data_plain")) != null) s.plain = bin(m.get("share_data_plain"));
            s.lv = f.lv = Store.bump();
            ids.add(s.id);
            pushRows(me.id, List.of(f), List.of(), r);
            if ("active".equals(s.status)) pushRows(to.id, List.of(f), List.of(), null);
        }
        Hub.push(to.id, "share_received", map("ids", ids), null);
        Main.log("safe " + me.id + " shared " + ids.size() + " file(s) with " + to.id);
        return map();
    }

    private static Map<String, Object> shareAccept(Safe me, Map<String, Object> b) throws Err {
        for (String id : strs(b.get("ids"))) {
            Share s = myShare(id, false, me);
            if (!"pending".equals(s.status)) continue;
            s.status = "active";
            FileRow f = d().files.get(s.fileId);
            s.lv = f.lv = Store.bump();
            me.tombs.removeIf(x -> x.id.equals(s.fileId));
            pushRows(f.safeId, List.of(f), List.of(), null);
            pushRows(me.id, List.of(f), List.of(), null);
        }
        return map();
    }

    private static Map<String, Object> shareReject(Safe me, Map<String, Object> b) throws Err {
        for (String id : strs(b.get("ids"))) {
            Share s = myShare(id, false, me);
            removeShare(s, null);
            if (bool(b.get("block")) && me.blocked.stream().noneMatch(x -> x.safeId.equals(s.owner))) {
                Block bl = new Block(); bl.safeId = s.owner; bl.ts = now();
                me.blocked.add(bl);
            }
        }
        return map();
    }

    private static Map<String, Object> shareRevoke(Safe me, Map<String, Object> b) throws Err {
        String perm = str(b.get("perm"));
        if (perm != null && !perm.equals("r") && !perm.equals("rw")) throw new Err("malformed");
        List<Share> list = new ArrayList<>();
        for (String id : strs(b.get("ids"))) list.add(myShare(id, true, me));
        for (Share s : list) {
            if (perm != null) {
                s.perm = perm;
                FileRow f = d().files.get(s.fileId);
                s.lv = f.lv = Store.bump();
                Hub.push(s.recipient, "share_perm_updated", map("ids", List.of(s.id), "perm", perm), null);
                pushRows(me.id, List.of(f), List.of(), null);
            } else {
                Hub.push(s.recipient, "share_revoked", map("ids", List.of(s.id)), null);
                removeShare(s, null);
            }
        }
        return map();
    }

    private static Map<String, Object> shareRecipients(Safe me, Map<String, Object> b) throws Err {
        FileRow f = owned(me, str(b.get("file_id")));
        List<Object> list = new ArrayList<>();
        for (Share s : sharesOf(f.id))
            list.add(map("share_id", s.id, "recipient_safe_id", s.recipient, "nick", nick(s.recipient), "perm", s.perm,
                "status", s.status, "ts_a", s.ts));
        return map("list", list);
    }

    private static Map<String, Object> blockList(Safe me) {
        List<Object> list = new ArrayList<>();
        for (Block x : me.blocked) list.add(map("safe_id", x.safeId, "nickname", nick(x.safeId), "ts_a", x.ts));
        return map("list", list);
    }
}
