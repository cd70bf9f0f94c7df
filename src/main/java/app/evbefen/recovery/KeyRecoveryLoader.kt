/*
 * Decodes a URL-safe Base64 server key and optional recovery meta and loads them into
 * KeyRecoveryVM. Later calls do not overwrite these values once the view model is initialized. It
 * then refreshes the nickname and, unless a reset is running, records the pending account.
 */
package app.evbefen.recovery

import account.AccountRecord
import android.util.Base64
import app.evbefen.models.RecoveryMeta
import app.evbefen.services.Logger
import app.evbefen.ui6.AccountHolder
import storage.RecoveryMetaStore
import app.evbefen.viewmodels.KeyRecoveryVM

/** 把 key 與 recovery meta 寫入 KeyRecoveryVM，並登記待加入的帳號。 */
class KeyRecoveryLoader(
    private val key: String,
    private val recoveryMetaBase64: String?,
    private val viewModel: KeyRecoveryVM,
    private val addedUserId: String,
    private val addedNickname: String,
) {
    suspend fun load() {
        // Invalid Base64 makes decode throw before any view model field changes.
        val serverKey = Base64.decode(key, Base64.URL_SAFE or Base64.NO_WRAP)
        val recoveryMeta0 = recoveryMetaBase64?.let { Base64.decode(it, Base64.URL_SAFE or Base64.NO_WRAP) }
        var effectiveMeta = recoveryMeta0
        // 已初始化過就不覆寫 recoveryId / key / meta
        if (!viewModel.initialized) {
            viewModel.recoveryId = addedUserId
            viewModel.serverKey = serverKey
            // 未帶入 meta 時改用本機存的 recovery_meta
            effectiveMeta = effectiveMeta ?: run {
                val localMeta = RecoveryMetaStore.loadLocal()
                if (localMeta != null) { Logger.info("[KeyRecoveryVM] 使用本機 recovery_meta fallback: ${localMeta.size} bytes", "KeyRecoveryVM"); localMeta }
                else null
            }
            // The meta is assigned even when it is null, which clears any earlier value.
            viewModel.recoveryMeta = effectiveMeta
            if (effectiveMeta != null) {
                // The parsed meta is stored in errorMessageFlag.
                viewModel.errorMessageFlag.value = RecoveryMeta.fromMsgPack(effectiveMeta)
            } else {
                Logger.info("[KeyRecoveryVM] 無 recoveryMeta", "KeyRecoveryVM")
            }
        }
        // Updated on every call, even when the initialized guard skipped the block above.
        viewModel.nickname = addedNickname
        // No pending account is recorded while a reset is in progress.
        if (!viewModel.resetting.value) {
            AccountHolder.pendingAccount = AccountRecord(addedUserId, addedNickname)
        }
    }
}
