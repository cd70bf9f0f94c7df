/*
 * Builds two static C0.a_2 values once at class load from ScreenContentLambda entries, each with
 * the flag false and a fixed integer.
 */
package app.evbefen.ui7;

public abstract class ProfileContentSpecs {

    public static final C0.a_2 altSpacer;

    public static final C0.a_2 profileSpacer;

    static {
        C0.a_2 spec1 = new C0.a_2(ScreenContentLambda.AltSpacerContent, false, 653360682);
        altSpacer = spec1;

        C0.a_2 spec2 = new C0.a_2(ScreenContentLambda.ProfileSpacerContent, false, 70294537);
        profileSpacer = spec2;
    }
}
