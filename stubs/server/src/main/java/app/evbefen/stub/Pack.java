// Stand-in for the app's own server, for running and testing the app on this machine.
// MessagePack as the app speaks it: a strict decoder (string keys only) and the canonical encoder
// of MsgPack.packSortedManual (sorted keys, nulls dropped in maps, smallest ints, bin for bytes).
package app.evbefen.stub;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.*;
import org.msgpack.core.MessagePack;
import org.msgpack.core.MessageUnpacker;

/**
 * Converts between MessagePack bytes and plain Java values: unpack walks the input with
 * msgpack-core's unpacker into nested Map, List, Long, Double, String, byte[], Boolean or null
 * values, caps nesting at 32 levels and rejects trailing bytes, while pack writes the bytes itself
 * with the shortest header for each integer, string, binary, array and map length. The static
 * helpers below read loosely typed fields of a decoded body and give null, false or an empty list
 * where a value has another type.
 */
final class Pack {
    private Pack() {}

    /** Decodes to Map/List/Long/Double/String/byte[]/Boolean/null; throws on anything malformed. */
    static Object unpack(byte[] data) {
        try (MessageUnpacker u = MessagePack.newDefaultUnpacker(data)) {
            Object v = read(u, 0);
            if (u.hasNext()) throw new IllegalArgumentException("trailing bytes");
            return v;
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalArgumentException("bad msgpack: " + e.getMessage());
        }
    }

    private static Object read(MessageUnpacker u, int depth) throws Exception {
        if (depth > 32) throw new IllegalArgumentException("too deep");
        switch (u.getNextFormat().getValueType()) {
            case NIL: u.unpackNil(); return null;
            case BOOLEAN: return u.unpackBoolean();
            case INTEGER: return u.unpackLong();
            case FLOAT: return u.unpackDouble();
            case STRING: return u.unpackString();
            case BINARY: return u.readPayload(u.unpackBinaryHeader());
            case ARRAY: {
                int n = u.unpackArrayHeader();
                List<Object> l = new ArrayList<>();
                for (int i = 0; i < n; i++) l.add(read(u, depth + 1));
                return l;
            }
            case MAP: {
                int n = u.unpackMapHeader();
                Map<String, Object> m = new LinkedHashMap<>();
                for (int i = 0; i < n; i++) m.put(u.unpackString(), read(u, depth + 1));
                return m;
            }
            // Extension values, which the MessagePack format defines, are refused here and surface
            // from unpack as an IllegalArgumentException.
            default: throw new IllegalArgumentException("unsupported type");
        }
    }

    /** Canonical encoding; equal to the app's MsgPack.packSortedManual for maps. */
    static byte[] pack(Object v) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        write(o, v);
        return o.toByteArray();
    }

    private static void head(ByteArrayOutputStream o, int fix, int fixMax, int c16, int c32, int n) {
        if (n <= fixMax) o.write(fix | n);
        else if (n <= 0xFFFF) { o.write(c16); be(o, n, 2); }
        else { o.write(c32); be(o, n, 4); }
    }

    private static void be(ByteArrayOutputStream o, long v, int bytes) {
        for (int i = bytes - 1; i >= 0; i--) o.write((int) (v >>> (8 * i)) & 0xFF);
    }

    @SuppressWarnings("unchecked")
    private static void write(ByteArrayOutputStream o, Object v) {
        if (v == null) o.write(0xC0);
        else if (v instanceof Boolean b) o.write(b ? 0xC3 : 0xC2);
        else if (v instanceof Integer || v instanceof Long || v instanceof Short || v instanceof Byte) {
            long x = ((Number) v).longValue();
            if (x >= 0) {
                if (x <= 0x7F) o.write((int) x);
                else if (x <= 0xFF) { o.write(0xCC); be(o, x, 1); }
                else if (x <= 0xFFFF) { o.write(0xCD); be(o, x, 2); }
                else if (x <= 0xFFFFFFFFL) { o.write(0xCE); be(o, x, 4); }
                else { o.write(0xCF); be(o, x, 8); }
            } else {
                if (x >= -32) o.write(0xE0 | ((int) x & 0x1F));
                else if (x >= -128) { o.write(0xD0); be(o, x, 1); }
                else if (x >= -32768) { o.write(0xD1); be(o, x, 2); }
                else if (x >= Integer.MIN_VALUE) { o.write(0xD2); be(o, x, 4); }
                else { o.write(0xD3); be(o, x, 8); }
            }
        } else if (v instanceof Float f) { o.write(0xCA); be(o, Float.floatToIntBits(f), 4); }
        else if (v instanceof Double d) { o.write(0xCB); be(o, Double.doubleToLongBits(d), 8); }
        else if (v instanceof String s) {
            byte[] b = s.getBytes(StandardCharsets.UTF_8);
            if (b.length <= 31) o.write(0xA0 | b.length);
            else if (b.length <= 0xFF) { o.write(0xD9); o.write(b.length); }
            else if (b.length <= 0xFFFF) { o.write(0xDA); be(o, b.length, 2); }
            else { o.write(0xDB); be(o, b.length, 4); }
            o.writeBytes(b);
        } else if (v instanceof byte[] b) {
            if (b.length <= 0xFF) { o.write(0xC4); o.write(b.length); }
            else if (b.length <= 0xFFFF) { o.write(0xC5); be(o, b.length, 2); }
            else { o.write(0xC6); be(o, b.length, 4); }
            o.writeBytes(b);
        } else if (v instanceof Collection<?> c) {
            head(o, 0x90, 15, 0xDC, 0xDD, c.size());
            for (Object e : c) write(o, e);
        } else if (v instanceof Map<?, ?> m) {
            TreeMap<String, Object> t = new TreeMap<>();
            for (Map.Entry<?, ?> e : m.entrySet()) if (e.getValue() != null) t.put((String) e.getKey(), e.getValue());
            head(o, 0x80, 15, 0xDE, 0xDF, t.size());
            for (Map.Entry<String, Object> e : t.entrySet()) { write(o, e.getKey()); write(o, e.getValue()); }
        } else throw new IllegalArgumentException("cannot pack " + v.getClass().getName());
    }

    // ---- small helpers for reading decoded request bodies ----

    /** Builds a map from key/value pairs; null values are kept (and dropped when packed). */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> asMap(Object o) { return o instanceof Map ? (Map<String, Object>) o : null; }

    @SuppressWarnings("unchecked")
    static List<Object> asList(Object o) { return o instanceof List ? (List<Object>) o : null; }

    /** A string, or a number written in decimal (ids travel both ways). */
    static String str(Object o) {
        if (o instanceof String s) return s;
        if (o instanceof Long || o instanceof Integer) return o.toString();
        return null;
    }

    static byte[] bin(Object o) { return o instanceof byte[] b ? b : null; }

    static Long num(Object o) {
        if (o instanceof Number n) return n.longValue();
        if (o instanceof String s) try { return Long.parseLong(s.trim()); } catch (NumberFormatException e) { return null; }
        return null;
    }

    static boolean bool(Object o) { return Boolean.TRUE.equals(o); }

    static List<String> strs(Object o) {
        List<String> out = new ArrayList<>();
        List<Object> l = asList(o);
        if (l != null) for (Object e : l) { String s = str(e); if (s != null) out.add(s); }
        return out;
    }
}
