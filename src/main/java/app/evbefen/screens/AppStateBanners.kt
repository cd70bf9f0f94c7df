package app.evbefen.screens

import app.evbefen.passwordgen.BannerManager
import app.evbefen.ui6.AppContextHolder
import url.StringResources

/** Shows the "Failed to save" banner, translated when a context is present; call on the main thread. */
fun AppState.showSaveFailed() {
    BannerManager.showDanger(AppContextHolder.context?.let { StringResources.getString(it, "Failed to save") } ?: "Failed to save")
}
