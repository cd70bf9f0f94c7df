package d3;

/**
 * Joins d3.s_2 to play-services-basement's com.google.android.gms.common.internal.Objects: j is
 * Objects.equal.
 */
public final class s_2 {

    private s_2() {
    }

    public static boolean j(Object a, Object b) {
        return com.google.android.gms.common.internal.Objects.equal(a, b);
    }
}
