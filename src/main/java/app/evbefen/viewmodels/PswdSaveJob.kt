/*
 * Saves a password item with one save at a time, reporting failures and clearing the guard
 * whatever the outcome.
 */
package app.evbefen.viewmodels

import app.evbefen.services.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 儲存密碼項目：拒絕解密失敗的預留位置項，以 isDirty 防止重複儲存，再依是否為新項目建立或更新。
 */
internal suspend fun PswdEditViewModel.pswdSaveJob(): Boolean {
    if (item?.isDecFailed == true) {
        Logger.warning("[PswdEditVM] 拒絕儲存解密失敗預留位置項 id=${item?.id}", logTag)
        return false
    }
    // isDirty acts as an in-progress flag, so a second call made while a save runs returns false.
    if (isDirty .value) return false
    isDirty.value = true

    return try {
        val saved = if (isNew) createItem() else updateItem()
        // The toast and error reporting both switch to the main dispatcher.
        if (saved) withContext(Dispatchers.Main) { onShowToast(AppContext.get()) }
        saved
    } catch (e: Exception) {
        Logger.error("[PswdEditVM] 儲存失敗：${e.message}", logTag)
        withContext(Dispatchers.Main) { ErrorHandler.report(e) }
        false
    } finally {
        isDirty.value = false
    }
}
