/*
 * Builds six static C0.a_2 values once at class load, each from one ScreenContentLambda entry, the
 * flag false and a fixed integer of its own.
 */
package app.evbefen.ui7;

public abstract class NicknameContentSpecs {

    public static final C0.a_2 nicknameSpacer;

    public static final C0.a_2 loadingSpacer;

    public static final C0.a_2 nicknameLabel;

    public static final C0.a_2 nicknameHint;

    public static final C0.a_2 authSpacer;

    public static final C0.a_2 iconSpacer;

    static {
        // Fields are final and set only in this block, so every reader shares the same six
        // instances.
        C0.a_2 spec1 = new C0.a_2(ScreenContentLambda.NicknameSpacerContent, false, 1256360787);
        nicknameSpacer = spec1;

        C0.a_2 spec2 = new C0.a_2(ScreenContentLambda.LoadingSpacerContent, false, -1454488940);
        loadingSpacer = spec2;

        C0.a_2 spec3 = new C0.a_2(ScreenContentLambda.NicknameLabelContent, false, -1576624257);
        nicknameLabel = spec3;

        C0.a_2 spec4 = new C0.a_2(ScreenContentLambda.NicknameHintContent, false, -758728896);
        nicknameHint = spec4;

        C0.a_2 spec5 = new C0.a_2(ScreenContentLambda.AuthSpacerContent, false, 59166465);
        authSpacer = spec5;

        C0.a_2 spec6 = new C0.a_2(ScreenContentLambda.IconSpacerContent, false, 2101734074);
        iconSpacer = spec6;
    }
}
