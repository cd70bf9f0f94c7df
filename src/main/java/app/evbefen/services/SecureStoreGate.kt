/*
 * Process-wide singleton around one SecureStoreStateMachine, so all callers share its state flow,
 * failure reporting, readiness and revoke hooks.
 */
package app.evbefen.services

import kotlinx.coroutines.flow.StateFlow

/**
 * 全 app 共用的安全儲存故障狀態機單例。
 */
object SecureStoreGate {
    private val machine = SecureStoreStateMachine()

    val state: StateFlow<SecureStoreState> get() = machine.state
    /**
     * Renames the getter because it and isReady() would both compile to isReady() on the JVM.
     */
    @get:JvmName("isReadyNow")
    val isReady: Boolean get() = machine.isReady()
    fun isReady(): Boolean = machine.isReady()

    /** 通知故障。 */
    fun fail(reason: String) = machine.fail(reason)

    /** 轉為 Ready。 */
    fun markReady() = machine.markReady()

    /** 註冊撤銷鉤子。 */
    fun registerRevokeHook(name: String, hook: () -> Unit) {
        machine.registerRevokeHook(name, hook)
    }

    /** 共用的故障狀態機實例。 */
    internal fun machine(): SecureStoreStateMachine = machine
}
