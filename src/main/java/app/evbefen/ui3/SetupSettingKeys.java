/*
 * Holds eight static constants built at class initialization, each pairing a content entry with
 * false and a fixed integer.
 */
package app.evbefen.ui3;

public abstract class SetupSettingKeys {
    public static final C0.a_2 keyA = new C0.a_2(AccountScreenContent.SetupSecurityAnswersTitle, false, -2087106717);
    public static final C0.a_2 keyB = new C0.a_2(AccountScreenContent.SecondPlaceholderIcon, false, -502989148);
    public static final C0.a_2 keyC = new C0.a_2(AccountScreenContent.PasswordHintLabel, false, -1004809373);
    public static final C0.a_2 keyD = new C0.a_2(AccountScreenContent.PasswordMinLengthError, false, -1411752168);
    public static final C0.a_2 keyE = new C0.a_2(AccountScreenContent.PasswordMinLengthLabel, false, 1170691660);
    /**
     * keyF is the only constant taken from ActionButtonContent; the other seven come from
     * AccountScreenContent.
     */
    public static final C0.a_2 keyF = new C0.a_2(ActionButtonContent.SubmitAction, false, -1739152116);
    public static final C0.a_2 keyG = new C0.a_2(AccountScreenContent.ExpandMoreIcon, false, 1519998562);
    public static final C0.a_2 keyH = new C0.a_2(AccountScreenContent.EmptyAnswerError, false, 533408492);
}
