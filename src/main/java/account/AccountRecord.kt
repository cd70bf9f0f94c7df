package account

/**
 * The account whose keys are being recovered on this device: its Safe ID and nickname. The
 * recovery steps compare it by identity with [app.evbefen.ui6.AccountHolder.account] to drop work
 * started for an account that has since been replaced.
 */
class AccountRecord(val userId: String, val username: String) {
    val id: String get() = userId
    val name: String get() = username
}
