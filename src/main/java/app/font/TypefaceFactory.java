/*
 * Creates typefaces for a named family or for the system default, from a weight and an int style.
 */
package app.font;

import android.graphics.Typeface;

public interface TypefaceFactory {
    Typeface createTypeface(NamedFontFamily family, FontWeight weight, int style);
    Typeface createSystemTypeface(FontWeight weight, int style);
}
