package B5

// R8's names in kotlin.text (this folder also holds app files of package B5), joined to the real
// string functions.

/** StringsKt__StringsJVMKt. */
object p_2 {
    /** isBlank(). */
    @JvmStatic
    fun i(text: CharSequence): Boolean = text.isBlank()

    /** regionMatches(thisOffset, other, otherOffset, length, ignoreCase), its arguments reordered by R8. */
    @JvmStatic
    fun j(thisOffset: Int, otherOffset: Int, length: Int, text: String, other: String, ignoreCase: Boolean): Boolean =
        text.regionMatches(thisOffset, other, otherOffset, length, ignoreCase)

    /** repeat(count), its arguments reordered by R8. */
    @JvmStatic
    fun k(count: Int, text: CharSequence): String = text.repeat(count)

    /** startsWith(prefix, ignoreCase). */
    @JvmStatic
    fun n(text: String, prefix: String, ignoreCase: Boolean): Boolean = text.startsWith(prefix, ignoreCase)
}

/** StringsKt__StringsKt. */
object h_2 {
    /** removePrefix(prefix). */
    @JvmStatic
    fun E(text: String, prefix: CharSequence): String = text.removePrefix(prefix)

    /** trim(). */
    @JvmStatic
    fun U(text: CharSequence): CharSequence = text.trim()
}

/** StringsKt (the merged facade): j = isBlank(). */
object o_2 {
    @JvmStatic
    fun j(text: CharSequence): Boolean = text.isBlank()
}
