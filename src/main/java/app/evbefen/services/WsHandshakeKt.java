/*
 * Caps the handshake body at 4096 bytes and the reconnect delay at one minute.
 */
package app.evbefen.services;

public final class WsHandshakeKt {
    private static final long WS_HANDSHAKE_BODY_LIMIT_BYTES = 4096;
    public static final long MAX_WS_RECONNECT_DELAY_MS = 60000;
}
