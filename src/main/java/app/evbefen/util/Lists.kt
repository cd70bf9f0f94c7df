package app.evbefen.util

/** Kotlin's list builders for the Java files of the app (ThemeColors). */
object Lists {
    @JvmStatic
    fun <T> listOf(vararg items: T): List<T> = items.toList()
}
