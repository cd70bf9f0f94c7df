package app.font

/**
 * The request to the resource loader to obtain Typeface instance.
 *
 * When the resource loader receives this request, you can load Typeface corresponding this. Note,
 * when you combined TypefaceRequest by when statement, you should handle [fontWeight] and
 * [fontStyle] to let FontFamily behaves as CSS font matching.
 * https://www.w3.org/TR/CSS2/fonts.html#font-matching-algorithm
 *
 * @param fontFamily FontFamily specified by developer.
 * @param fontWeight A weight of the font to be loaded.
 * @param fontStyle A style of font to be loaded.
 * @param fontSynthesis Whether synthetic bold / italic should be applied
 * @param resourceLoaderCacheKey a value that will be passed as key for cache look up
 *       This value must implement [hashCode] and [equals]
 */
internal data class TypefaceRequest(
    val fontFamily: GenericFontFamily?,
    val fontWeight: FontWeight,
    val fontStyle: FontStyle,
    val fontSynthesis: FontSynthesis,
    val resourceLoaderCacheKey: Any?
) {
    /**
     * Only toString is overridden; equals and hashCode still compare all five fields, including
     * resourceLoaderCacheKey.
     */
    override fun toString(): String {
        // Values other than the listed ones print as "Invalid" instead of throwing.
        val styleText = when (fontStyle) {
            FontStyle.Normal -> "Normal"
            FontStyle.Italic -> "Italic"
            else -> "Invalid"
        }

        val synthText = when (fontSynthesis) {
            FontSynthesis.None -> "None"
            FontSynthesis.All -> "All"
            FontSynthesis.Weight -> "Weight"
            FontSynthesis.Style -> "Style"
            else -> "Invalid"
        }
        // The cache key is printed through its own toString.
        return "TypefaceRequest(fontFamily=$fontFamily, fontWeight=$fontWeight, " +
            "fontStyle=$styleText, fontSynthesis=$synthText, " +
            "resourceLoaderCacheKey=$resourceLoaderCacheKey)"
    }
}
