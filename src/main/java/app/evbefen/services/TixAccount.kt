/*
 * Names an account's storage keys; dev accounts insert "@dev." before safeId. current() returns
 * null until SecureStoreGate is ready.
 */
package app.evbefen.services

import java.util.UUID

data class TixAccount(
    val safeId: String,
    val env: String,
    val session: UUID
) {
    init {
        // Throws IllegalArgumentException when safeId is blank or env is anything other than prod
        // or dev.
        require(safeId.isNotBlank() && env in setOf("prod", "dev"))
    }

    val ownerKey: String
        get() = "evbefen.tix_owner.${segment}$safeId"

    val registrationKey: String
        get() = "registration_digest.v2.${segment}$safeId"

    val unreadKey: String
        get() = "evbefen.tixUnread.v2.${segment}$safeId"

    private val segment: String
        get() = if (env == "dev") "@dev." else ""

    companion object {
        fun current(): TixAccount? = if (SecureStoreGate.isReady) CryptoMgr.tixAccount() else null
    }
}
