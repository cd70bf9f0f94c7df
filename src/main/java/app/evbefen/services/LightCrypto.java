/*
 * Decryption contract: unwrap a file key from a blob, check whether data opens, and decrypt
 * payloads.
 */
package app.evbefen.services;

public interface LightCrypto {
    boolean canOpenData(byte[] blob, FileKeyData keyData);

    FileKeyData decFileKey(byte[] blob, boolean allowPlainFallback);

    byte[] decPlainWithAK(byte[] data);

    byte[] decSecretBox(byte[] data, byte[] key);
}
