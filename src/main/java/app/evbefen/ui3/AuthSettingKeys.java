/*
 * Holds four static constants built once when the class is initialized; three wrap a
 * SupportScreenLambda entry and one an ActionButtonContent entry, each with false and a fixed
 * integer.
 */
package app.evbefen.ui3;

public abstract class AuthSettingKeys {
    public static final C0.a_2 keyA = new C0.a_2(SupportScreenLambda.FeedbackLabel, false, 1091620542);
    public static final C0.a_2 keyB = new C0.a_2(SupportScreenLambda.ArrowIcon, false, 1443888575);
    public static final C0.a_2 keyC = new C0.a_2(SupportScreenLambda.InboxIcon, false, -575267632);
    public static final C0.a_2 keyD = new C0.a_2(ActionButtonContent.UnreadBadge, false, -1012380762);
}
