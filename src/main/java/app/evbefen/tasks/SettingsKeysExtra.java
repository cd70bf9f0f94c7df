/*
 * Holds eleven a_2 instances created once in the static initializer, each pairing a content lambda
 * with false and an integer constant. The fields are static and final, so each is assigned exactly
 * once when the class loads.
 */
package app.evbefen.tasks;

import C0.a_2;

public abstract class SettingsKeysExtra {
    public static final a_2 first;
    public static final a_2 second;
    public static final a_2 third;
    public static final a_2 fourth;
    public static final a_2 fifth;
    public static final a_2 sixth;
    public static final a_2 seventh;
    public static final a_2 eighth;
    public static final a_2 ninth;
    public static final a_2 tenth;
    public static final a_2 eleventh;

    static {
        first = new a_2(ContentLambdas.TENTH, false, -1652125339);
        second = new a_2(ContentLambdas.THIRTEENTH, false, -1498920990);
        third = new a_2(ContentLambdas.FOURTEENTH, false, 2104164270);
        fourth = new a_2(ContentLambdas.FIFTEENTH, false, -1477605107);
        fifth = new a_2(ContentLambdas.SIXTEENTH, false, 1339522853);
        sixth = new a_2(ContentLambdas.SEVENTEENTH, false, -472044348);
        // seventh and eighth come from ExtraContentLambdas, and ninth to eleventh take
        // ContentLambdas entries out of sequence, so field names do not follow lambda names.
        seventh = new a_2(ExtraContentLambdas.FOURTH, false, 1758978448);
        eighth = new a_2(ExtraContentLambdas.FIFTH, false, 1602997906);
        ninth = new a_2(ContentLambdas.EIGHTEENTH, false, -524004074);
        tenth = new a_2(ContentLambdas.ELEVENTH, false, -601994345);
        eleventh = new a_2(ContentLambdas.TWELFTH, false, -679984616);
    }
}
