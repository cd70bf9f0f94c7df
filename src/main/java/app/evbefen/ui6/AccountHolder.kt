package app.evbefen.ui6

import account.AccountRecord

/**
 * In-memory state of the key-recovery flow: the account being recovered (set when its recovery
 * page loads, under the names the steps use) and the recovery meta handed over by navigation.
 */
object AccountHolder {
    @JvmField
    var account: AccountRecord? = null

    var pendingAccount: AccountRecord?
        get() = account
        set(value) {
            account = value
        }

    val activeAccount: AccountRecord? get() = account

    val record: AccountRecord? get() = account

    /** Recovery meta handed to the security-question recovery page; taken once. */
    var recoveryMeta: ByteArray? = null

    /** Session token of the account; cleared with the user data. */
    var token: String? = null

    fun clear() {
        account = null
        recoveryMeta = null
        token = null
    }
}
