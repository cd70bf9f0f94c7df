// Stand-in for the app's own server, for running and testing the app on this machine.
// The WebSocket at /v3/ws?sig=…: signature check on connect, KPS frames both ways (ping, pong,
// ack from the app) and the pushes the app handles (connected, file_list_updated, share_* …).
package app.evbefen.stub;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import org.eclipse.jetty.websocket.api.Callback;
import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.server.*;

public final class Hub {
    private Hub() {}

    static final Set<Conn> conns = ConcurrentHashMap.newKeySet();

    /** One open socket, bound to the connection id and device key that signed the URL. */
    public static final class Conn implements Session.Listener.AutoDemanding {
        final String connId; final byte[] devicePk; Session session;
        Conn(String connId, byte[] devicePk) { this.connId = connId; this.devicePk = devicePk; }

        @Override public void onWebSocketOpen(Session s) {
            session = s;
            conns.add(this);
            Main.log("ws open " + connId);
            synchronized (Store.LOCK) {
                send("connected", Pack.map("conn_id", connId, "ts", Store.now()));
                Store.Safe sf = safe();
                if (sf != null && !Actions.pendingDecReqs(sf).isEmpty())
                    send("safe_check_dec_req", Pack.map("list", Actions.pendingDecReqs(sf)));
            }
        }

        @Override public void onWebSocketBinary(ByteBuffer buf, Callback cb) {
            byte[] b = new byte[buf.remaining()];
            buf.get(b);
            cb.succeed();
            receive(b);
        }

        @Override public void onWebSocketText(String text) { receive(text.getBytes(StandardCharsets.UTF_8)); }

        @Override public void onWebSocketClose(int code, String reason) { conns.remove(this); Main.log("ws close " + connId + " " + code); }

        @Override public void onWebSocketError(Throwable t) { conns.remove(this); }

        Store.Safe safe() { return connId.startsWith("safe.") ? Store.d.safes.get(connId.substring(5)) : null; }

        byte[] pk() {
            Store.Safe s = safe();
            if (s != null) return s.encPk;
            Store.Tmp t = connId.startsWith("tmp.") ? Store.d.tmps.get(connId.substring(4)) : null;
            return t == null ? null : t.encPk;
        }

        private void receive(byte[] bytes) {
            synchronized (Store.LOCK) {
                try {
                    Kps.Req r = Kps.open(Pack.unpack(bytes), new Kps.Req());
                    if (!r.connId.equals(connId)) return;
                    switch (r.action) {
                        case "ping" -> send("ping", Pack.map("data", "pong"));
                        case "pong", "ack" -> { }
                        default -> Main.log("ws: ignored action " + r.action + " from " + connId);
                    }
                } catch (Exception e) {
                    Main.log("ws: dropped frame from " + connId + ": " + e.getMessage());
                }
            }
        }

        void send(String from, Map<String, Object> body) {
            byte[] pk = pk();
            if (pk == null || session == null || !session.isOpen()) return;
            session.sendBinary(ByteBuffer.wrap(Kps.seal(Pack.map("status", "ok", "from", from), body, pk)), Callback.NOOP);
        }
    }

    /** Sends a push to every socket of a safe, except the device that caused it. */
    static void push(String safeId, String from, Map<String, Object> body, byte[] exceptDevice) {
        for (Conn c : conns) {
            if (!c.connId.equals("safe." + safeId)) continue;
            if (exceptDevice != null && Arrays.equals(exceptDevice, c.devicePk)) continue;
            c.send(from, body);
        }
    }

    /** Closes the sockets of devices that no longer belong to the safe (after a key reset). */
    static void dropStale(Store.Safe s) {
        for (Conn c : conns)
            if (c.connId.equals("safe." + s.id) && s.devices.stream().noneMatch(dv -> Arrays.equals(dv.signPk, c.devicePk)))
                c.session.close(1008, "device removed", Callback.NOOP);
    }

    /** Checks ?sig= (base64url of crypto_sign("<connId>.<unix s>")) and upgrades, or answers 401. */
    static Object create(ServerUpgradeRequest req, ServerUpgradeResponse resp, org.eclipse.jetty.util.Callback cb) {
        String sig = org.eclipse.jetty.server.Request.extractQueryParameters(req).getValue("sig");
        byte[] signed = Crypto.unb64(sig);
        synchronized (Store.LOCK) {
            try {
                if (signed == null || signed.length <= 64) throw new Kps.Unverified("sig_missing");
                String text = new String(signed, 64, signed.length - 64, StandardCharsets.UTF_8);
                int dot = text.lastIndexOf('.');
                String connId = dot > 0 ? text.substring(0, dot) : text;
                long ts = dot > 0 ? Long.parseLong(text.substring(dot + 1)) : 0;
                if (Math.abs(Store.now() - ts) > 900) throw new Kps.Unverified("sig_expired");
                Object[] k = Kps.keysFor(connId);
                byte[] pk = Kps.verify(signed, text.getBytes(StandardCharsets.UTF_8), k[2]);
                if (pk == null) throw new Kps.Unverified("sign_invalid");
                return new Conn(connId, pk);
            } catch (Exception e) {
                Main.log("ws rejected: " + e.getMessage());
                resp.setStatus(401);
                resp.getHeaders().put("Content-Type", "application/json");
                resp.write(true, ByteBuffer.wrap("{\"_res\":\"err\",\"code\":\"sign_invalid\"}".getBytes(StandardCharsets.UTF_8)), cb);
                return null;
            }
        }
    }
}
