package app.evbefen.viewmodels

import app.evbefen.passwordgen.BannerType
import app.evbefen.ui6.AppContextHolder
import svg.ToastPresenter
import url.StringResources

/**
 * 儲存成功提示 Job：以成功樣式顯示 "Saved"（SaveFailureToastJob 的成功對應）。
 */
class SavedOkJob {

    fun run() {
        val context = AppContextHolder.context
        // With no context, the untranslated text is shown.
        val text = if (context != null) StringResources.localize(context, "Saved") else "Saved"
        ToastPresenter.show(text, BannerType.SUCCESS)
    }
}
