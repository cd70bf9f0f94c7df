/*
 * Pairs an optional nameEnc byte array with optional app data, and compares, hashes and prints the
 * array by content rather than by reference.
 */
package app.evbefen.viewmodels

data class PreparedData(
    val nameEnc: ByteArray?,
    val appData: AppDataMaterial?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PreparedData) return false
        return nameEnc.contentEquals(other.nameEnc) && appData == other.appData
    }

    override fun hashCode(): Int = nameEnc.contentHashCode() * 31 + appData.hashCode()

    override fun toString(): String {
        return "Prepared(nameEnc=${nameEnc.contentToString()}, appData=$appData)"
    }
}
