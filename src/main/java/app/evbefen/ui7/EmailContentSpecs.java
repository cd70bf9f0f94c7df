/*
 * Builds six static C0.a_2 values once at class load, each from one ScreenContentLambda entry, the
 * flag false and a fixed integer of its own. Callers read these public fields instead of creating
 * new objects.
 */
package app.evbefen.ui7;

public abstract class EmailContentSpecs {

    public static final C0.a_2 emailPrompt;

    public static final C0.a_2 credentialSpacer;

    public static final C0.a_2 clearButton;

    public static final C0.a_2 emailOrMobile;

    public static final C0.a_2 errorSpacer;

    public static final C0.a_2 devLabel;

    static {
        // Each field is final and assigned only in this block, so all readers share these six
        // instances for as long as the class is loaded.
        C0.a_2 spec1 = new C0.a_2(ScreenContentLambda.EmailPromptContent, false, 429370052);
        emailPrompt = spec1;

        C0.a_2 spec2 = new C0.a_2(ScreenContentLambda.CredentialSpacerContent, false, -620001949);
        credentialSpacer = spec2;

        C0.a_2 spec3 = new C0.a_2(ScreenContentLambda.ClearButtonContent, false, 979208458);
        clearButton = spec3;

        C0.a_2 spec4 = new C0.a_2(ScreenContentLambda.EmailOrMobileContent, false, 1755297709);
        emailOrMobile = spec4;

        C0.a_2 spec5 = new C0.a_2(ScreenContentLambda.ErrorSpacerContent, false, 678196556);
        errorSpacer = spec5;

        C0.a_2 spec6 = new C0.a_2(ScreenContentLambda.DevLabelContent, false, 372426652);
        devLabel = spec6;
    }
}
