/*
 * Holder with final fields that pairs a safe id and nickname with two secret key byte arrays.
 */
package app.evbefen.services;

public final class KeysetWrites {
    public static final int $stable = 8;

    private final byte[] encSk;

    private final String nickname;

    private final String safeId;

    private final byte[] signSk;

    public KeysetWrites(String safeId, String nickname, byte[] encSk, byte[] signSk) {
        this.safeId = safeId;
        this.nickname = nickname;
        this.encSk = encSk;
        this.signSk = signSk;
    }

    /**
     * The getters return the stored arrays themselves, so a change a caller makes to one is seen
     * by every other holder of this object.
     */
    public final byte[] getEncSk() {
        return this.encSk;
    }

    public final String getNickname() {
        return this.nickname;
    }

    public final String getSafeId() {
        return this.safeId;
    }

    public final byte[] getSignSk() {
        return this.signSk;
    }
}
