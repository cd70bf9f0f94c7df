package app.evbefen.viewmodels

// ========== 流程對話框 ==========

// 替換確認：帶應用名稱與舊裝置名稱
data class ConfirmReplace(val appName: String, val oldDeviceName: String) : ActiveDialog()
