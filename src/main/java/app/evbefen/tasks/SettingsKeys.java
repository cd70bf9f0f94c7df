/*
 * Holds twelve shared a_2 instances built once in the static initializer. Each is made from a
 * content lambda, the value false and an integer constant, so every reader gets the same object
 * for a given field.
 */
package app.evbefen.tasks;

import C0.a_2;

public abstract class SettingsKeys {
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
    public static final a_2 twelfth;

    static {
        // Lambdas are not taken in field order: fourth to sixth come from ExtraContentLambdas, and
        // tenth to twelfth reuse ContentLambdas SECOND to FOURTH, so a field's name does not tell
        // which lambda it wraps.
        first = new a_2(ContentLambdas.FIRST, false, 1037317836);
        second = new a_2(ContentLambdas.FIFTH, false, -336387163);
        third = new a_2(ContentLambdas.SIXTH, false, -2140062898);
        fourth = new a_2(ExtraContentLambdas.FIRST, false, -1836198391);
        fifth = new a_2(ExtraContentLambdas.SECOND, false, -1176779873);
        sixth = new a_2(ExtraContentLambdas.THIRD, false, -793764295);
        seventh = new a_2(ContentLambdas.SEVENTH, false, 1369616829);
        eighth = new a_2(ContentLambdas.EIGHTH, false, -1040301693);
        ninth = new a_2(ContentLambdas.NINTH, false, 907428740);
        tenth = new a_2(ContentLambdas.SECOND, false, 2060613501);
        eleventh = new a_2(ContentLambdas.THIRD, false, -1321564700);
        twelfth = new a_2(ContentLambdas.FOURTH, false, -1681293747);
    }
}
