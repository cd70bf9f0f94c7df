/*
 * Runs one of five context-bound side effects on a single untyped argument, chosen by ___mode and
 * stored ___ctx. Mode 0 stores or clears the dark-mode choice in shared preferences after updating
 * SettingsViewModel.darkMode; mode 1 runs the push permission check; mode 2 returns the camera
 * provider; mode 3 rebuilds and returns a navigation controller from a saved Bundle; any other
 * mode logs the reason and shows a short toast. Each branch casts p1 to its own expected type, so
 * a caller must pass the type that matches the mode.
 */
package app.evbefen.ui

import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.camera.lifecycle.ProcessCameraProvider
import app.evbefen.services.Logger
import app.evbefen.services.PushMgr
import app.evbefen.viewmodels.SettingsViewModel
import screens.AppContextHolder
import i18n.StringResolver
import j2.*

/**
 * 以 Context 處理回呼的 Lambda。
 * 模式：0=儲存深色模式 / 1=檢查推播權限 / 2=設定 CameraX / 3=還原導覽狀態 / 其他=連結無法開啟提示
 */
class SideEffectHandler(
    /** Context 引數 */
    val ___ctx: Context,
    /** 模式 */
    val ___mode: Int
) : Function1<Any?, Any?> {
    // Returns Unit in modes 0, 1 and the fallback, but returns an object in modes 2 and 3, so
    // callers of those modes must cast the result.
    override fun invoke(p1: Any?): Any? {
        val ___mode = ___mode
        val ___ctx = ___ctx
        // 依處理模式執行不同邏輯
        when (___mode) {
            0 -> {
                // A null argument is accepted and means "no stored choice": the key is removed
                // instead of written as false.
                val darkMode = p1 as Boolean?
                SettingsViewModel.darkMode.value = darkMode
                // 0 is Context.MODE_PRIVATE, so the file stays private to this app.
                val editor = ___ctx.getSharedPreferences("settings_prefs", 0).edit()
                if (darkMode == null) {
                    editor.remove("dark_mode")
                } else {
                    editor.putBoolean("dark_mode", darkMode)
                }
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, without reporting failure.
                editor.apply()
                Logger.info("[SettingsVM] \u6df1\u8272\u6a21\u5f0f\u8a2d\u70ba: $darkMode", "SettingsVM")
                return Unit
            }

            1 -> {
                // The cast fails for null or for a value that is not a Boolean, before the
                // permission check runs.
                p1 as Boolean
                PushMgr.checkPermStatus(___ctx)
                return Unit
            }

            2 -> {
                // Mode 2 configures the process camera provider for this context and returns it;
                // each call hands back the same process-wide instance.
                return ProcessCameraProvider.getInstance(___ctx).get()
            }

            3 -> {
                // A null Bundle is passed through to restoreState, which then has nothing to
                // restore.
                val bundle = p1 as Bundle?
                val navController = t3.y_2.a(___ctx)
                // Restores the saved graph, back stack and back-stack states (deep-link flag included).
                navController.restoreState(bundle)
                return navController
            }

            else -> {
                // Fallback mode needs a non-null String; null throws before anything is logged.
                val reason = p1 as String
                Logger.warning(
                    "\u9023\u7d50\u7121\u6cd5\u958b\u555f\uff1a" + reason,
                    "MdRender"
                )
                // If no application context is held, the English literal is shown as is, without
                // resolving it.
                val _a6 = AppContextHolder.appContext
                // The toast is attached to ___ctx even when the text is resolved through the
                // application context; duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(
                    ___ctx,
                    if (_a6 != null) StringResolver.resolve(_a6, "Cannot open link") else "Cannot open link",
                    0
                ).show()
                return Unit
            }
        }
    }
}
