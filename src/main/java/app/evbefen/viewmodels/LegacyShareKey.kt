/*
 * Holds a temp id and an optional return URI as a NoteSyncCallback.
 */
package app.evbefen.viewmodels

data class LegacyShareKey(val tmpId: String, val returnUri: String?) :
    NoteSyncCallback {
    override fun toString(): String = "Legacy(tmpId=$tmpId, returnUri=$returnUri)"
}
