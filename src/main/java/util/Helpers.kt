package util

/** String-building outlines under the name app/layout/LayoutUtils.kt gives them. */
object Helpers {
    /** A StringBuilder holding [parts] one after another. */
    @JvmStatic fun builderOf(vararg parts: String): StringBuilder = StringBuilder().apply { parts.forEach { append(it) } }
}
