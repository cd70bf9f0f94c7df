package app.evbefen.viewmodels

/** Lambdas of the 2FA import that other files pass along. */
object ImportLambdas {
    /** The key pasted entries are told apart by: their secret (see TwoFASecretDedup.fresh). */
    @JvmField
    val DEDUP_KEY: (ImportItem) -> String = { it.secret }
}
