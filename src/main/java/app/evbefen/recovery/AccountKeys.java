/*
 * Class initialization builds three C0.a_2 constants, each from a RecoveryTextLambda constant,
 * false and a fixed int. The first use of any field runs the whole static block.
 */
package app.evbefen.recovery;

public abstract class AccountKeys {
    static {
        // The fields are declared below the block, which Java allows because each blank final is
        // assigned here exactly once and is not read first.
        RecoveryTextLambda textSource1 = RecoveryTextLambda.EnterRecoveryKeyTitle;
        C0.a_2 composableLambda = new C0.a_2(textSource1, false, 726005117);
        enterRecoveryKeyTitle = composableLambda;
        RecoveryTextLambda textSource = RecoveryTextLambda.EnterRecoveryKeyIcon;
        C0.a_2 composableLambda2 = new C0.a_2(textSource, false, 748909916);
        enterRecoveryKeyIcon = composableLambda2;
        RecoveryTextLambda textSource3 = RecoveryTextLambda.PasteOrTypeRecoveryKeyTitle;
        C0.a_2 composableLambda3 = new C0.a_2(textSource3, false, -481760899);
        pasteOrTypeRecoveryKeyTitle = composableLambda3;
    }

    public static final C0.a_2 enterRecoveryKeyIcon;
    public static final C0.a_2 enterRecoveryKeyTitle;
    public static final C0.a_2 pasteOrTypeRecoveryKeyTitle;
}
