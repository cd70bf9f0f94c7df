/*
 * Contract to look up a LocalFile by id and to stage a path with a nonce.
 */
package app.evbefen.services;

import app.evbefen.models.LocalFile;

public interface TrustLocal {
    LocalFile file(String id);

    boolean stage(String stagedPath, byte[] nonce);
}
