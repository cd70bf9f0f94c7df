/*
 * Holds five static constants, each built at class initialization from a SupportScreenLambda
 * entry, the flag false and a fixed integer; only the entry and the integer differ between them.
 */
package app.evbefen.ui3;

public abstract class ExportSettingKeys {
    public static final C0.a_2 keyA = new C0.a_2(SupportScreenLambda.NewFeedbackTitle, false, -1080887870);
    public static final C0.a_2 keyB = new C0.a_2(SupportScreenLambda.ListIcon, false, 1394155523);
    public static final C0.a_2 keyC = new C0.a_2(SupportScreenLambda.TitleLabel, false, 1728586369);
    public static final C0.a_2 keyD = new C0.a_2(SupportScreenLambda.DescribeFeedbackHint, false, -2100339542);
    public static final C0.a_2 keyE = new C0.a_2(SupportScreenLambda.CategoryLabel, false, -157033204);
}
