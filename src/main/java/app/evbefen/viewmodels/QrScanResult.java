/*
 * Memberless type for QR scan outcomes; QrFailed implements it.
 */
package app.evbefen.viewmodels;

public interface QrScanResult {
}
