package screens

import android.content.Context

/** The application context holder under its shrunk name (`a` = the context). */
object T4_2 {
    val a: Context? get() = app.evbefen.ui6.AppContextHolder.context
}

/** okhttp's MediaType companion under its shrunk name: `a(text)` = text.toMediaType(). */
object m5_2 {
    @JvmStatic
    fun a(text: String): okhttp3.MediaType = okhttp3.MediaType.Companion.run { text.toMediaType() }
}
