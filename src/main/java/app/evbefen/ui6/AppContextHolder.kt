package app.evbefen.ui6

import android.content.Context
import app.evbefen.KlApp

/** The application context, as [KlApp] holds it; null before the application has started. */
object AppContextHolder {
    @JvmStatic
    val context: Context?
        get() = try { KlApp.context } catch (e: UninitializedPropertyAccessException) { null }

    @JvmStatic val appContext: Context? get() = context
    @JvmStatic val applicationContext: Context? get() = context
    @JvmStatic fun get(): Context? = context
}

typealias ContextHolder = AppContextHolder
