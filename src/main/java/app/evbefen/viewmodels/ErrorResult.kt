/*
 * The error variant of DecryptState carries a message, and its equality and hash depend on that
 * message alone, so two errors with the same text compare equal.
 */
package app.evbefen.viewmodels

data class ErrorResult internal constructor(val message: String) : app.evbefen.viewmodels.DecryptState() {
    override fun toString(): String {
        return "Err(msg=" + this . message + ")"
    }

    override fun hashCode(): Int {
        return this . message . hashCode(    )
    }

    override fun equals(  other: Any?  ) : Boolean {
        return this === other || ( other is app.evbefen.viewmodels.ErrorResult && this . message == other . message )
    }
}
