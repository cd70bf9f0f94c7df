/*
 * Holds eleven static a_2 values built once when the class initializes, each wrapping one static
 * member of SettingsComposables, AccountScreenContent or BackupScreenLambdas together with false
 * and a fixed integer. Every field is final and set only in the static block, so all readers share
 * the same values for the life of the class.
 */
package app.evbefen.ui3;

import C0.a_2;

public abstract class LockToggles {
    public static final a_2 lockOnLaunch;
    public static final a_2 lockOnScreenOff;
    public static final a_2 lockOnBackground;
    public static final a_2 lockDelay;
    public static final a_2 lockOnBoot;
    public static final a_2 lockOnUnplug;
    public static final a_2 lockOnRotate;
    public static final a_2 lockOnIdle;
    public static final a_2 lockOnAlarm;
    public static final a_2 lockOnCall;
    public static final a_2 lockOnNotification;

    static {
        Object viewLogsLabel = SettingsComposables.viewLogsLabel;
        lockOnLaunch = new a_2(viewLogsLabel, false, 1737871290);
        Object placeholderScreen = SettingsComposables.placeholderScreen;
        lockOnScreenOff = new a_2(placeholderScreen, false, -745229031);
        Object networkPingIcon = SettingsComposables.networkPingIcon;
        lockOnBackground = new a_2(networkPingIcon, false, 1884156008);
        // lockDelay and lockOnBoot are the only fields here taken from AccountScreenContent,
        // through LeadingIcon and SecondaryIcon.
        Object LeadingIcon = AccountScreenContent.LeadingIcon;
        lockDelay = new a_2(LeadingIcon, false, -981898927);
        Object SecondaryIcon = AccountScreenContent.SecondaryIcon;
        lockOnBoot = new a_2(SecondaryIcon, false, -738362064);
        Object recentLogsHeader = BackupScreenLambdas.recentLogsHeader;
        lockOnUnplug = new a_2(recentLogsHeader, false, -1043318269);
        Object logsNoticeText = BackupScreenLambdas.logsNoticeText;
        lockOnRotate = new a_2(logsNoticeText, false, 1751254650);
        Object sendButton = BackupScreenLambdas.sendButton;
        lockOnIdle = new a_2(sendButton, false, -517358780);
        Object cancelSendButton = BackupScreenLambdas.cancelSendButton;
        lockOnAlarm = new a_2(cancelSendButton, false, -1223955386);
        // lockOnCall is the one late field that comes from SettingsComposables, through
        // sendLogsPrompt; the fields around it read BackupScreenLambdas.
        Object sendLogsPrompt = SettingsComposables.sendLogsPrompt;
        lockOnCall = new a_2(sendLogsPrompt, false, 2105217867);
        Object privacyPolicyButton = BackupScreenLambdas.privacyPolicyButton;
        lockOnNotification = new a_2(privacyPolicyButton, false, 532209727);
    }
}
