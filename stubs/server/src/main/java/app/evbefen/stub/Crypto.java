// Stand-in for the app's own server, for running and testing the app on this machine.
// libsodium through lazysodium-java: the stand-in's own fixed key pairs (derived from fixed seeds
// below; they belong to this stand-in only), crypto_box both ways and attached crypto_sign seals.
package app.evbefen.stub;

import com.goterl.lazysodium.SodiumJava;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

final class Crypto {
    private Crypto() {}

    static final SecureRandom RNG = new SecureRandom();
    private static SodiumJava na;
    static String source;
    static final byte[] ENC_PK = new byte[32], SIGN_PK = new byte[32];
    private static final byte[] ENC_SK = new byte[32], SIGN_SK = new byte[64];

    /** Loads libsodium: the given path, or "bundled", else the system's libsodium.so.23, else the bundled copy. */
    static void init(String libPath) {
        na = load(libPath);
        if (na.sodium_init() < 0) throw new IllegalStateException("sodium_init failed");
        na.crypto_box_seed_keypair(ENC_PK, ENC_SK, sha256("evbefen-server-stub enc seed v1".getBytes(StandardCharsets.UTF_8)));
        na.crypto_sign_seed_keypair(SIGN_PK, SIGN_SK, sha256("evbefen-server-stub sign seed v1".getBytes(StandardCharsets.UTF_8)));
    }

    private static SodiumJava load(String libPath) {
        if (libPath != null && !libPath.equals("bundled")) { source = new File(libPath).getAbsolutePath(); return new SodiumJava(source); }
        if (libPath == null)
            for (String dir : new String[] {"/usr/lib", "/usr/lib64", "/lib", "/usr/local/lib"}) {
                List<File> candidates = new ArrayList<>(List.of(new File(dir, "libsodium.so.23")));
                File[] subs = new File(dir).listFiles(File::isDirectory);
                if (subs != null) for (File sub : subs) candidates.add(new File(sub, "libsodium.so.23"));
                for (File f : candidates) if (f.isFile()) { source = f.getAbsolutePath(); return new SodiumJava(source); }
            }
        source = "libsodium bundled with lazysodium-java";
        return new SodiumJava();
    }

    static byte[] random(int n) { byte[] b = new byte[n]; RNG.nextBytes(b); return b; }

    static byte[] sha256(byte[] data) {
        try { return MessageDigest.getInstance("SHA-256").digest(data); }
        catch (Exception e) { throw new IllegalStateException(e); }
    }

    /** crypto_box_easy from the stand-in's key to pk: MAC ‖ ciphertext. */
    static byte[] box(byte[] msg, byte[] nonce, byte[] pk) {
        byte[] out = new byte[msg.length + 16];
        if (na.crypto_box_easy(out, msg, msg.length, nonce, pk, ENC_SK) != 0) throw new IllegalStateException("crypto_box_easy");
        return out;
    }

    /** What a client stores as data_enc: nonce ‖ crypto_secretbox_easy(msg, nonce, key). */
    static byte[] secretbox(byte[] msg, byte[] key) {
        byte[] n = random(24), out = new byte[msg.length + 16];
        if (na.crypto_secretbox_easy(out, msg, msg.length, n, key) != 0) throw new IllegalStateException("crypto_secretbox_easy");
        byte[] r = Arrays.copyOf(n, 24 + out.length);
        System.arraycopy(out, 0, r, 24, out.length);
        return r;
    }

    /** crypto_box_seal to pk (what a sharing client sends as share_data_filekey). */
    static byte[] seal(byte[] msg, byte[] pk) {
        byte[] out = new byte[msg.length + 48];
        if (na.crypto_box_seal(out, msg, msg.length, pk) != 0) throw new IllegalStateException("crypto_box_seal");
        return out;
    }

    /** Opens a box that pk made for the stand-in; null when it does not open. */
    static byte[] unbox(byte[] c, byte[] nonce, byte[] pk) {
        if (c == null || nonce == null || pk == null || c.length < 16 || nonce.length != 24 || pk.length != 32) return null;
        byte[] out = new byte[c.length - 16];
        return na.crypto_box_open_easy(out, c, c.length, nonce, pk, ENC_SK) == 0 ? out : null;
    }

    /** Attached signature with the stand-in's sign key: sig64 ‖ msg. */
    static byte[] sign(byte[] msg) {
        byte[] sm = new byte[msg.length + 64];
        if (na.crypto_sign(sm, null, msg, msg.length, SIGN_SK) != 0) throw new IllegalStateException("crypto_sign");
        return sm;
    }

    /** The message inside an attached signature made by pk, or null. */
    static byte[] signOpen(byte[] sm, byte[] pk) {
        if (sm == null || pk == null || sm.length < 64 || pk.length != 32) return null;
        byte[] m = new byte[sm.length - 64];
        return na.crypto_sign_open(m, null, sm, sm.length, pk) == 0 ? m : null;
    }

    /** A fresh X25519 pair [pk, sk], for simulated access points. */
    static byte[][] boxKeypair() {
        byte[] pk = new byte[32], sk = new byte[32];
        na.crypto_box_seed_keypair(pk, sk, random(32));
        return new byte[][] {pk, sk};
    }

    static String b64(byte[] b) { return b == null ? null : Base64.getEncoder().encodeToString(b); }

    /** Standard or URL-safe Base64, padded or not; null when invalid. */
    static byte[] unb64(String s) {
        if (s == null) return null;
        try {
            String t = s.trim().replace('-', '+').replace('_', '/').replace("=", "");
            int pad = (4 - t.length() % 4) % 4;
            return pad == 3 ? null : Base64.getDecoder().decode(t + "=".repeat(pad));
        } catch (IllegalArgumentException e) { return null; }
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}
