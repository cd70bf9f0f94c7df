/*
 * QR scan outcome for a failure, carrying whether the QR code had expired; equality, hash and text
 * form all depend on that one flag alone.
 */
package app.evbefen.viewmodels;

public final class QrFailed implements QrScanResult {
   public final boolean qrExpired;

   public QrFailed(boolean qrExpired) {
      this.qrExpired = qrExpired;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof QrFailed)) {
         return false;
      }
      QrFailed failed = (QrFailed) other;
      return this.qrExpired == failed.qrExpired;
   }

   @Override
   public final int hashCode() {
      return Boolean.hashCode(this.qrExpired);
   }

   @Override
   public final String toString() {
      // e.g. new QrFailed(true) prints Failed(qrExpired=true).
      return "Failed(qrExpired=" + this.qrExpired + ")";
   }
}
