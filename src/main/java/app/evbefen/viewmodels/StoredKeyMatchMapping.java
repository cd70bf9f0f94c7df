/*
 * Builds a table once at class load, indexed by CryptoMgr.StoredKeyMatch ordinal. It gives 1 for
 * Unreadable, 2 for Match, 3 for Mismatch and 4 for Absent; any other constant keeps 0. Each entry
 * is guarded, so a constant missing at run time leaves its slot at 0 instead of failing class
 * loading.
 */
package app.evbefen.viewmodels;

import app.evbefen.services.CryptoMgr;

// Maps StoredKeyMatch ordinals to switch case numbers
public abstract class StoredKeyMatchMapping {
    public static final int[] $SwitchMap$app$evbefen$services$CryptoMgr$StoredKeyMatch;

    static {
        int[] mapping = new int[CryptoMgr.StoredKeyMatch.values().length];
        try {
            mapping[CryptoMgr.StoredKeyMatch.Unreadable.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[CryptoMgr.StoredKeyMatch.Match.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[CryptoMgr.StoredKeyMatch.Mismatch.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[CryptoMgr.StoredKeyMatch.Absent.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$evbefen$services$CryptoMgr$StoredKeyMatch = mapping;
    }
}
