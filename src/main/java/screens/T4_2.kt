package screens

import android.content.Context

/** The application context holder under its shrunk name (`a` = the context). */
object T4_2 {
    val a: Context? get() = app.evbefen.ui6.AppContextHolder.context
}
