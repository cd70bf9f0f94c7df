package app.evbefen.ui7;

/**
 * Specs are created once at class load. The resend button takes a singleton content object instead
 * of a ScreenContentLambda entry: ResendCodeButtonContent's shared RESEND_CODE_CONTENT lambda.
 */
public abstract class ResendContentSpecs {

    public static final C0.a_2 resendSpacer;

    public static final C0.a_2 backButtonSpacer;

    public static final C0.a_2 resendCodeButton;

    static {
        C0.a_2 spec1 = new C0.a_2(ScreenContentLambda.ResendSpacerContent, false, -273131091);
        resendSpacer = spec1;

        C0.a_2 spec2 = new C0.a_2(ScreenContentLambda.BackButtonSpacerContent, false, 1049507694);
        backButtonSpacer = spec2;

        C0.a_2 spec3 = new C0.a_2(ResendCodeButtonContent.RESEND_CODE_CONTENT, false, 268623226);
        resendCodeButton = spec3;
    }
}
