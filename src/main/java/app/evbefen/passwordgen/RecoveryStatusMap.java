/*
 * Builds a table at class load, indexed by RecoveryStatus ordinal, that gives NOT_SETUP 1,
 * GRACE_PERIOD 2 and ACCESS_LOCKED 3. Any other constant keeps 0, and a NoSuchFieldError for one
 * constant skips only that entry.
 */
package app.evbefen.passwordgen;

import app.evbefen.models.RecoveryStatus;

public abstract class RecoveryStatusMap {
    public static final int[] $SwitchMap$app$evbefen$models$RecoveryStatus;

    static {
        int[] map = new int[RecoveryStatus.values().length];
        try {
            map[RecoveryStatus.NOT_SETUP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[RecoveryStatus.GRACE_PERIOD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[RecoveryStatus.ACCESS_LOCKED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$evbefen$models$RecoveryStatus = map;
    }
}
