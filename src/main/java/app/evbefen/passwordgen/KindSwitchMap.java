/*
 * Builds an int table once at class load, sized to the number of BannerType constants, and fills
 * slots 0 through 3 with 1 through 4. A slot that is never written keeps 0. Each write sits in its
 * own try, so a NoSuchFieldError skips only that slot.
 */
package app.evbefen.passwordgen;

public abstract class KindSwitchMap {
    public static final int[] $SwitchMap$passwordgen$AlertKind;

    static {
        int[] map = new int[BannerType.values().length];
        try {
            BannerType kind = BannerType.DANGER;
            map[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            BannerType kind = BannerType.DANGER;
            map[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            BannerType kind = BannerType.DANGER;
            map[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            BannerType kind = BannerType.DANGER;
            map[3] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$passwordgen$AlertKind = map;
    }
}
