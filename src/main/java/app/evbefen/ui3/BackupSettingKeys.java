/*
 * Holds four static constants, built when the class is initialized, from three SupportScreenLambda
 * entries and one ActionButtonContent entry, each with false and a fixed integer.
 */
package app.evbefen.ui3;

public abstract class BackupSettingKeys {
    public static final C0.a_2 keyA = new C0.a_2(SupportScreenLambda.TicketDetailsTitle, false, -991394039);
    public static final C0.a_2 keyB = new C0.a_2(SupportScreenLambda.BackIconOnly, false, 1468452456);
    public static final C0.a_2 keyC = new C0.a_2(ActionButtonContent.ConversationItem, false, -345423536);
    public static final C0.a_2 keyD = new C0.a_2(SupportScreenLambda.CommentPlaceholder, false, 101676156);
}
