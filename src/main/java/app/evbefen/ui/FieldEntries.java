/*
 * Builds three static entries once, at class initialization, each from a lambda constant in
 * EntryLambdas or SecondaryEntryLambdas, the flag false and a distinct integer literal.
 */
package app.evbefen.ui;

// Shared composable lambda instances, each created with a fixed key.
public abstract class FieldEntries {
    public static final C0.a_2 fieldEntryAlpha;
    public static final C0.a_2 fieldEntryBeta;
    public static final C0.a_2 fieldEntryGamma;

    static {
        fieldEntryAlpha = new C0.a_2(EntryLambdas.FIELD_ENTRY_ALPHA, false, 1020022245);
        fieldEntryBeta = new C0.a_2(SecondaryEntryLambdas.FIELD_ENTRY_BETA, false, -654477699);
        fieldEntryGamma = new C0.a_2(SecondaryEntryLambdas.FIELD_ENTRY_GAMMA, false, -1306836618);
    }
}
