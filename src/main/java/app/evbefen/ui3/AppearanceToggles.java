/*
 * Holds thirteen static a_2 values that are built once, when the class is first initialized, and
 * are never reassigned because every field is final. The static block reads one static member from
 * AccountScreenContent or BackupScreenLambdas for each field, which makes the JVM initialize those
 * classes first. It passes that member to the a_2 constructor with false and a fixed integer. The
 * class is abstract and declares no instance members, so callers use only its static fields.
 */
package app.evbefen.ui3;

import C0.a_2;

public abstract class AppearanceToggles {
    /**
     * The ten accent fields each pair with a different source member in the static block below,
     * drawn from both AccountScreenContent and BackupScreenLambdas.
     */
    public static final a_2 accentRed;
    public static final a_2 accentBlue;
    public static final a_2 accentGreen;
    public static final a_2 accentYellow;
    public static final a_2 accentPurple;
    public static final a_2 accentOrange;
    public static final a_2 accentPink;
    public static final a_2 accentGray;
    public static final a_2 accentTeal;
    public static final a_2 accentBrown;
    public static final a_2 fontSmall;
    public static final a_2 fontLarge;
    public static final a_2 fontDefault;

    static {
        Object ProfileTitle = AccountScreenContent.ProfileTitle;
        accentRed = new a_2(ProfileTitle, false, 368639108);
        // The local is named PasswordField, but its value comes from
        // AccountScreenContent.BackIconButton, and accentBlue is bound to that member.
        Object PasswordField = AccountScreenContent.BackIconButton;
        accentBlue = new a_2(PasswordField, false, -1590906363);
        Object addButton = BackupScreenLambdas.addButton;
        accentGreen = new a_2(addButton, false, 1290207013);
        Object dividerItem = BackupScreenLambdas.dividerItem;
        accentYellow = new a_2(dividerItem, false, -570395324);
        Object noAliasesItem = BackupScreenLambdas.noAliasesItem;
        accentPurple = new a_2(noAliasesItem, false, -385951123);
        Object DeleteButton = AccountScreenContent.DeleteButton;
        accentOrange = new a_2(DeleteButton, false, -873556987);
        Object deleteItem = BackupScreenLambdas.deleteItem;
        accentPink = new a_2(deleteItem, false, 1487466957);
        Object cancelFallbackButton = BackupScreenLambdas.cancelFallbackButton;
        accentGray = new a_2(cancelFallbackButton, false, 1507008079);
        Object WarningIcon = AccountScreenContent.WarningIcon;
        accentTeal = new a_2(WarningIcon, false, 153945043);
        Object DeleteAliasTitle = AccountScreenContent.DeleteAliasTitle;
        accentBrown = new a_2(DeleteAliasTitle, false, 163715604);
        Object ConfirmAliasPrompt = AccountScreenContent.ConfirmAliasPrompt;
        // The three font fields draw on ConfirmAliasPrompt, NicknamePrompt and cancelRetryButton,
        // and like the accents they pass false as the second argument.
        fontSmall = new a_2(ConfirmAliasPrompt, false, 565143488);
        Object NicknamePrompt = AccountScreenContent.NicknamePrompt;
        fontLarge = new a_2(NicknamePrompt, false, 668331660);
        Object cancelRetryButton = BackupScreenLambdas.cancelRetryButton;
        fontDefault = new a_2(cancelRetryButton, false, 550870884);
    }
}
