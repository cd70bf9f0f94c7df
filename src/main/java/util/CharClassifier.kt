package util

/** Character classes of search input. */
object CharClassifier {
    /** True for a character that cannot be part of an item id (ids are letters, digits, `_` and `-`). */
    fun isSpecial(c: Char): Boolean = !(c.isLetterOrDigit() || c == '_' || c == '-')
}
