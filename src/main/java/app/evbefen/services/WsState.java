/*
 * Three connection states, disconnected, connecting and connected, with the entries list built
 * once.
 */
package app.evbefen.services;

import t3.I2_2;

public enum WsState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED;

    private static final kotlin.enums.EnumEntries $ENTRIES = I2_2.a(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
