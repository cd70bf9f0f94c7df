/*
 * An AccessState case holding an optional app id and byte array, whose equality, hash and text use
 * the array's contents, not its identity.
 */
package app.evbefen.viewmodels

data class PairingSuccess(val appId: String?, val completionKPS: ByteArray?): AccessState() {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PairingSuccess) return false

    if (appId != other.appId) return false
    // Arrays are compared by content
    if (!completionKPS.contentEquals(other.completionKPS)) return false

    return true
  }

  override fun hashCode(): Int {
    // A null appId gives 0 here, since Kotlin's nullable hashCode returns 0 for null.
    var result = appId.hashCode()
    result = 31 * result + (completionKPS?.contentHashCode() ?: 0)
    return result
  }

  override fun toString(): String =
    "Success(appId=$appId, completionKPS=${completionKPS.contentToString()})"
}
