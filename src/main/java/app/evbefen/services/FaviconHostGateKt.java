/*
 * Constants only: a label minimum of two and a list of blocked host suffixes.
 */
package app.evbefen.services;

import h5.m_2;

import java.util.List;

public final class FaviconHostGateKt {
    private static final int MIN_PUBLIC_LABELS = 2;
    /**
     * Fourteen entries that mix reserved special-use names such as localhost, onion and home.arpa
     * with private-network names like lan and corp; home.arpa is the only two-label entry.
     */
    static final List<String> FAVICON_BLOCKED_SUFFIXES = m_2.f(new String[]{
            "localhost",
            "local",
            "test",
            "invalid",
            "example",
            "onion",
            "internal",
            "home.arpa",
            "lan",
            "intranet",
            "corp",
            "home",
            "private",
            "localdomain"
    });
}
