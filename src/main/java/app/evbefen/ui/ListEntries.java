/*
 * Builds ten static entries once, when the class is initialized, each from a lambda constant, the
 * flag false and a distinct integer literal; seven lambdas come from EntryLambdas and three from
 * SecondaryEntryLambdas.
 */
package app.evbefen.ui;

// Shared composable lambda instances, each created with a fixed key.
public abstract class ListEntries {
    public static final C0.a_2 listEntryAlpha;
    public static final C0.a_2 listEntryBeta;
    public static final C0.a_2 listEntryGamma;
    public static final C0.a_2 listEntryDelta;
    public static final C0.a_2 listEntryEpsilon;
    public static final C0.a_2 listEntryZeta;
    public static final C0.a_2 listEntryEta;
    public static final C0.a_2 listEntryTheta;
    public static final C0.a_2 listEntryIota;
    public static final C0.a_2 listEntryKappa;

    static {
        // The fields are final and set only in this block, so each keeps referring to the same
        // instance for as long as the class stays loaded; Beta, Gamma and Delta take their lambdas
        // from SecondaryEntryLambdas.
        listEntryAlpha = new C0.a_2(EntryLambdas.LIST_ENTRY_ALPHA, false, 1400509281);
        listEntryBeta = new C0.a_2(SecondaryEntryLambdas.LIST_ENTRY_BETA, false, 968250781);
        listEntryGamma = new C0.a_2(SecondaryEntryLambdas.LIST_ENTRY_GAMMA, false, 2026166901);
        listEntryDelta = new C0.a_2(SecondaryEntryLambdas.LIST_ENTRY_DELTA, false, -1842245897);
        listEntryEpsilon = new C0.a_2(EntryLambdas.LIST_ENTRY_EPSILON, false, -1486715781);
        listEntryZeta = new C0.a_2(EntryLambdas.LIST_ENTRY_ZETA, false, 874045116);
        listEntryEta = new C0.a_2(EntryLambdas.LIST_ENTRY_ETA, false, -1060161283);
        listEntryTheta = new C0.a_2(EntryLambdas.LIST_ENTRY_THETA, false, 1778960783);
        listEntryIota = new C0.a_2(EntryLambdas.LIST_ENTRY_IOTA, false, 768294736);
        listEntryKappa = new C0.a_2(EntryLambdas.LIST_ENTRY_KAPPA, false, -242371311);
    }
}
