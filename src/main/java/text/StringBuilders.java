package text;

/** The app's R8 outline of four appends to one StringBuilder (under the name a rewrite gave it). */
public final class StringBuilders {
    private StringBuilders() {
    }

    public static StringBuilder appendAll(StringBuilder builder, String a, String b, String c, String d) {
        return builder.append(a).append(b).append(c).append(d);
    }
}
