package appcontext

import android.content.Context
import app.evbefen.KlApp

/** Gives the application context of [KlApp] to callers that need one. */
object AppContextProvider {
    fun getContext(): Context = KlApp.context
}
