package app.evbefen.core

import app.evbefen.ui6.AccountHolder

/** The recovery meta handed to the security-questions recovery screen, which reads it once (AccountHolder.recoveryMeta). */
object RecoveryHandoff {
    var pending: ByteArray?
        get() = AccountHolder.recoveryMeta
        set(value) {
            AccountHolder.recoveryMeta = value
        }
}
