/*
 * Three shared long color constants: two come from N0.L_2.d, and one is N0.GraphicsKt.black.
 */
package app.evbefen.passwordgen;

public abstract class BannerColors {
    public static final long primaryColor = N0.L_2.d(3355429888L);
    public static final long secondaryColor = N0.L_2.d(3858808020L);
    public static final long surfaceColor = N0.GraphicsKt.black;
}
