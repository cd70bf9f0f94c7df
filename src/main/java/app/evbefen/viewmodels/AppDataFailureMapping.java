/*
 * Builds, once at class load, an int table that turns each AppDataFileKeyFailure constant's
 * ordinal into a small case number, so a switch over those failures can branch on dense case
 * values 1 through 7.
 */
package app.evbefen.viewmodels;

import app.evbefen.services.AppDataFileKeyFailure;

// Ordinal lookup table for switches over AppDataFileKeyFailure.
public abstract class AppDataFailureMapping {
   /**
    * Indexed by AppDataFileKeyFailure ordinal; a zero entry means the constant has no case number.
    * Despite its name, it is assigned the file-key failure table built below.
    */
   public static final int[] $SwitchMap$app$evbefen$viewmodels$QrFailureReason;

   static {
      int[] qrReasons = new int[PairingFailReason.values().length];
      try {
         qrReasons[2] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         PairingFailReason reason = PairingFailReason.Companion.getQR_EXPIRED();
         qrReasons[0] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         PairingFailReason reason = PairingFailReason.Companion.getQR_EXPIRED();
         qrReasons[1] = 3;
      } catch (NoSuchFieldError e) {}
      int[] lookupFailures = new int[FailedReason.values().length];
      try {
         lookupFailures[0] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         FailedReason failure = FailedReason.Companion.getROW_NOT_FOUND();
         lookupFailures[1] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         FailedReason failure = FailedReason.Companion.getROW_NOT_FOUND();
         lookupFailures[2] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         FailedReason failure = FailedReason.Companion.getROW_NOT_FOUND();
         lookupFailures[3] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         FailedReason failure = FailedReason.Companion.getROW_NOT_FOUND();
         lookupFailures[4] = 5;
      } catch (NoSuchFieldError e) {}
      try {
         FailedReason failure = FailedReason.Companion.getROW_NOT_FOUND();
         lookupFailures[5] = 6;
      } catch (NoSuchFieldError e) {}
      // Sized from values().length so every ordinal has a slot; slots not set below remain 0.
      int[] fileKeyFailures = new int[AppDataFileKeyFailure.values().length];
      // Each store sits in its own try, so a constant missing at run time leaves only its slot at
      // 0 instead of aborting class initialization; e.g. NOT_APP_DATA_ENVELOPE gets case 1 and
      // SEAL_FAILED gets case 7.
      try {
         fileKeyFailures[AppDataFileKeyFailure.NOT_APP_DATA_ENVELOPE.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         fileKeyFailures[AppDataFileKeyFailure.MALFORMED_ENVELOPE.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         fileKeyFailures[AppDataFileKeyFailure.CANNOT_OPEN.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         fileKeyFailures[AppDataFileKeyFailure.INVALID_TAG.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         fileKeyFailures[AppDataFileKeyFailure.KEYS_UNAVAILABLE.ordinal()] = 5;
      } catch (NoSuchFieldError e) {}
      try {
         fileKeyFailures[AppDataFileKeyFailure.INVALID_RECIPIENT.ordinal()] = 6;
      } catch (NoSuchFieldError e) {}
      try {
         fileKeyFailures[AppDataFileKeyFailure.SEAL_FAILED.ordinal()] = 7;
      } catch (NoSuchFieldError e) {}
      // Only this table is published, and it is assigned after all seven entries are set.
      $SwitchMap$app$evbefen$viewmodels$QrFailureReason = fileKeyFailures;
   }
}
