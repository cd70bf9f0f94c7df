package app.evbefen.services

/**
 * 安全儲存故障時的恢復動作。
 *
 * [retry] — 重啟 app。
 * [reset]  — 先抹去安全儲存，成功才重啟；抹除失敗就不重啟並回傳 false。
 */
class SecureStoreRecoveryActions(
    private val restarter: ProcessRestarter,
    private val wiper: SecureStoreWiper,
) {
    /** 重啟 app。 */
    fun retry() {
        restarter.restart()
    }

    /**
     * 先抹掉安全儲存，成功才重啟並回傳 true；抹除失敗則不重啟、回傳 false。
     */
    fun reset(): Boolean {
        // The restart happens only after a successful wipe, so a failed wipe leaves the process
        // running and false is returned.
        return if (wiper.wipe()) {
            restarter.restart()
            true
        } else {
            false
        }
    }
}
