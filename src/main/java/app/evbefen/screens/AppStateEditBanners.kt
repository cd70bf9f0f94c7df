package app.evbefen.screens

import app.evbefen.passwordgen.BannerManager
import app.evbefen.services.Logger
import app.evbefen.ui6.AppContextHolder
import url.StringResources

// The password edit page's notices (PswdEditViewModel); call on the main thread.

private fun editDanger(text: String) {
    BannerManager.showDanger(AppContextHolder.context?.let { StringResources.getString(it, text) } ?: text)
}

/** The server sent no data for the item being edited. */
fun AppState.showServerNoData() = editDanger("Failed to load password")

/** Loading the item from the server failed. */
fun AppState.showSyncFailed() = editDanger("Failed to load password")

/** Writing the edited item to this device failed. */
fun AppState.showWriteFailed() = editDanger("Failed to save")

/** The item [title] changed elsewhere while it was edited. */
fun AppState.showVersionConflict(title: String) {
    Logger.warning("[PswdEditVM] 編輯期間項目已更新：$title", "PswdEditVM")
    editDanger("This password was updated on another device. Please reload.")
}
