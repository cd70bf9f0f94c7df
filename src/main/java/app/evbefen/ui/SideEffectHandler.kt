package app.evbefen.ui

import android.content.Context
import android.os.Bundle
import android.widget.Toast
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
    override fun invoke(p1: Any?): Any? {
        val ___mode = ___mode
        val ___ctx = ___ctx
        // 依處理模式執行不同邏輯
        when (___mode) {
            0 -> {
                // A null value removes the stored key rather than writing false, so a later read
                // finds no saved preference.
                val darkMode = p1 as Boolean?
                SettingsViewModel.darkMode.i(darkMode)
                // 0 is Context.MODE_PRIVATE.
                val editor = ___ctx.getSharedPreferences("settings_prefs", 0).edit()
                if (darkMode == null) {
                    editor.remove("dark_mode")
                } else {
                    editor.putBoolean("dark_mode", darkMode)
                }
                // apply() writes in the background and reports no failure.
                editor.apply()
                Logger.info("[SettingsVM] \u6df1\u8272\u6a21\u5f0f\u8a2d\u70ba: $darkMode", "SettingsVM")
                return Unit
            }

            1 -> {
                // The value is unused. The cast only requires a non-null Boolean and throws on
                // null.
                p1 as Boolean
                PushMgr.checkPermStatus(___ctx)
                return Unit
            }

            2 -> {
                // Mode 2 mutates the shared N.d_2.g instance and returns it, so each call
                // overwrites the previous camera and context values.
                val cameraX = p1 as y.s_2
                val provider = N.d_2.g
                provider.d = cameraX
                provider.e = screens.Z.a(___ctx)
                return provider
            }

            3 -> {
                val bundle = p1 as Bundle?
                val navController = t3.y_2.a(___ctx)
                if (bundle != null) {
                    // The class loader is set before any parcelable is read so that app-defined
                    // Parcelable types can be unmarshalled.
                    bundle.classLoader = navController.a.classLoader
                    navController.d = bundle.getBundle("android-support-nav:controller:navigatorState")
                    navController.e = bundle.getParcelableArray("android-support-nav:controller:backStack")
                    val backStackStates = navController.n
                    // Existing states are cleared first so that entries from an earlier restore do
                    // not survive.
                    backStackStates.clear()
                    val destIds = bundle.getIntArray("android-support-nav:controller:backStackDestIds")
                    val backStackIds = bundle.getStringArrayList("android-support-nav:controller:backStackIds")
                    // Entries are paired by index up to destIds.size. For example, destIds [7, 9]
                    // with ids [a, b] maps 7→a and 9→b.
                    if (destIds != null && backStackIds != null) {
                        var index = 0
                        while (index < destIds.size) {
                            navController.m.put(destIds[index], backStackIds[index])
                            index++
                        }
                    }
                    val stateIds = bundle.getStringArrayList("android-support-nav:controller:backStackStates")
                    if (stateIds != null) {
                        for (id in stateIds) {
                            val states = bundle.getParcelableArray("android-support-nav:controller:backStackStates:" + id)
                            if (states != null) {
                                // addLast keeps the saved order of each back stack.
                                val deque = ArrayDeque<j2.l_2>(states.size)
                                for (parcelable in states) {
                                    deque.addLast(parcelable as j2.l_2)
                                }
                                backStackStates.put(id, deque)
                            }
                        }
                    }
                    // A missing key reads as false.
                    navController.f = bundle.getBoolean("android-support-nav:controller:deepLinkHandled")
                }
                // When the bundle is null, the controller is returned with nothing restored.
                return navController
            }

            else -> {
                val reason = p1 as String
                Logger.warning(
                    "\u9023\u7d50\u7121\u6cd5\u958b\u555f\uff1a" + reason,
                    "MdRender"
                )
                val _a6 = AppContextHolder.appContext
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
