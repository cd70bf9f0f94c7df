/*
 * Reports whether the device is locked, and treats any failure to find out as locked.
 */
package app.evbefen.services

import android.app.KeyguardManager
import android.content.Context
import appcontext.AppContextProvider

/**
 * 設備鎖定檢查服務
 */
object DeviceLockCheck {
    
    private const val TAG = "DeviceLockCheck"
    
    /**
     * 查詢設備是否已鎖定（KeyguardManager.isDeviceLocked）
     * @return true=已鎖定，false=未鎖定
     */
    fun isLocked(context: Context = AppContextProvider.getContext()): Boolean {
        return try {
            // A missing KeyguardManager and any thrown exception both return true, so callers fall
            // toward the locked state.
            val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager
                ?: return true  // 無法取得 KeyguardManager 時，視為鎖定
            
            keyguardManager.isDeviceLocked
        } catch (e: Exception) {
            Logger.error("[DeviceLockCheck] 查詢鎖定狀態失敗，視為鎖定：${e.message}", TAG)
            true  // 發生錯誤時，視為鎖定
        }
    }
}
