/*
 * Per-scope LocalFile row store that can list every row, report readiness and save envelope swaps.
 */
package app.evbefen.services;

import app.evbefen.models.LocalFile;

import java.util.List;

public interface AppDataRowStore {
    List<LocalFile> allRowsOrThrow(String scopeId);

    boolean isStoreReady();

    void saveEnvelopeSwapsOrThrow(String scopeId, List<AppDataEnvelopeSwap> swaps);
}
