/*
 * Holds thirteen static constants, keyA to keyM, built at class initialization, each from a
 * content entry, the flag false and a fixed integer; all are final, so none is reassigned after
 * initialization.
 */
package app.evbefen.ui3;

public abstract class VaultSettingKeys {
    /**
     * keyA to keyH, keyJ and keyK take ActionButtonContent entries; keyI, keyL and keyM take
     * AccountScreenContent entries.
     */
    public static final C0.a_2 keyA = new C0.a_2(ActionButtonContent.AuthorizeAction, false, 1322449455);
    public static final C0.a_2 keyB = new C0.a_2(ActionButtonContent.DismissCancelAction, false, -318303794);
    public static final C0.a_2 keyC = new C0.a_2(ActionButtonContent.RetryPairingAction, false, 1115857067);
    public static final C0.a_2 keyD = new C0.a_2(ActionButtonContent.CancelRetryAction, false, -956968429);
    public static final C0.a_2 keyE = new C0.a_2(ActionButtonContent.ReturnNowAction, false, 328147621);
    public static final C0.a_2 keyF = new C0.a_2(ActionButtonContent.CloseAction, false, -2032304252);
    public static final C0.a_2 keyG = new C0.a_2(ActionButtonContent.RetryAction, false, 1012560873);
    public static final C0.a_2 keyH = new C0.a_2(ActionButtonContent.ConfirmCancelAction, false, -1060264623);
    public static final C0.a_2 keyI = new C0.a_2(AccountScreenContent.SecondBackButton, false, -72791378);
    public static final C0.a_2 keyJ = new C0.a_2(ActionButtonContent.DeleteAndRepairAction, false, 2081844264);
    public static final C0.a_2 keyK = new C0.a_2(ActionButtonContent.CancelPairingAction, false, 338893943);
    public static final C0.a_2 keyL = new C0.a_2(AccountScreenContent.WarningIconWithWidth, false, -236726789);
    public static final C0.a_2 keyM = new C0.a_2(AccountScreenContent.ReplaceDevicePrompt, false, -1684733636);
}
