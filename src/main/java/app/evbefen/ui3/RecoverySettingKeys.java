/*
 * Holds six static constants built at class initialization; keyD wraps an ActionButtonContent
 * entry and the other five SupportScreenLambda entries, each with false and a fixed integer.
 */
package app.evbefen.ui3;

public abstract class RecoverySettingKeys {
    public static final C0.a_2 keyA = new C0.a_2(SupportScreenLambda.DeleteUserLabel, false, -2061409379);
    public static final C0.a_2 keyB = new C0.a_2(SupportScreenLambda.BackLabel, false, -649704994);
    public static final C0.a_2 keyC = new C0.a_2(SupportScreenLambda.ContentLayout, false, -1345920522);
    public static final C0.a_2 keyD = new C0.a_2(ActionButtonContent.RemoveWarningCard, false, -272536065);
    public static final C0.a_2 keyE = new C0.a_2(SupportScreenLambda.ContentLayoutAlt, false, -654968970);
    public static final C0.a_2 keyF = new C0.a_2(SupportScreenLambda.ContentLayoutDefault, false, 642005726);
}
