package app.evbefen.ui;

// Shared composable lambda instances, each created with a fixed key.
public abstract class SortEntries {
    public static final C0.a_2 sortEntryAlpha;
    public static final C0.a_2 sortEntryBeta;
    public static final C0.a_2 sortEntryGamma;

    static {
        // All three lambdas come from EntryLambdas, and each passes false with its own key.
        sortEntryAlpha = new C0.a_2(EntryLambdas.SORT_ENTRY_ALPHA, false, 226211780);
        sortEntryBeta = new C0.a_2(EntryLambdas.SORT_ENTRY_BETA, false, 1677602901);
        sortEntryGamma = new C0.a_2(EntryLambdas.SORT_ENTRY_GAMMA, false, -414974371);
    }
}
