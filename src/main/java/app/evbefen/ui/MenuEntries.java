/*
 * Builds eight static entries once, at class initialization, each from a lambda constant, the flag
 * false and a distinct integer literal.
 */
package app.evbefen.ui;

// Shared composable lambda instances, each created with a fixed key.
public abstract class MenuEntries {
    public static final C0.a_2 entryAlpha;
    public static final C0.a_2 entryBeta;
    public static final C0.a_2 entryGamma;
    public static final C0.a_2 entryDelta;
    public static final C0.a_2 entryEpsilon;
    public static final C0.a_2 entryZeta;
    public static final C0.a_2 entryEta;
    public static final C0.a_2 entryTheta;

    static {
        // Set only in this block and final, so each field refers to one instance for as long as
        // the class is loaded; only Delta and Epsilon draw from SecondaryEntryLambdas.
        entryAlpha = new C0.a_2(EntryLambdas.ENTRY_ALPHA, false, -1221018808);
        entryBeta = new C0.a_2(EntryLambdas.ENTRY_BETA, false, 1225975260);
        entryGamma = new C0.a_2(EntryLambdas.ENTRY_GAMMA, false, -699282235);
        entryDelta = new C0.a_2(SecondaryEntryLambdas.ENTRY_DELTA, false, -1922095354);
        entryEpsilon = new C0.a_2(SecondaryEntryLambdas.ENTRY_EPSILON, false, 1242866357);
        entryZeta = new C0.a_2(EntryLambdas.ENTRY_ZETA, false, -888719815);
        entryEta = new C0.a_2(EntryLambdas.ENTRY_ETA, false, 1860353489);
        entryTheta = new C0.a_2(EntryLambdas.ENTRY_THETA, false, -517238382);
    }
}
