/*
 * Builds a lookup from each LogLevel constant's ordinal to a case number from 1 to 5; for example,
 * WARNING maps to 3. Slots for any other constant stay 0. Each try block catches NoSuchFieldError,
 * so a constant missing at run time is skipped and its slot also stays 0.
 */
package app.evbefen.ui3;

import app.evbefen.services.LogLevel;

public abstract class LogLevelMapper {
    public static final int[] $SwitchMap$app$evbefen$services$LogLevel;

    static {
        int[] ordinals = new int[LogLevel.values().length];
        try {
            ordinals[LogLevel.DEBUG.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[LogLevel.INFO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[LogLevel.WARNING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[LogLevel.ERROR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[LogLevel.SUCCESS.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$evbefen$services$LogLevel = ordinals;
    }
}
