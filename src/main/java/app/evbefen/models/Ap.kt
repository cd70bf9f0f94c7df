/*
 * Turns a decoded API response map into a validated Ap record. fromAPIResp checks every field
 * against the others (type, capabilities, file_id, ap_access) and returns null after logging at
 * the first failure. fromAPIList applies that check to each entry of a list. bindingIDs separately
 * validates the binding_ids list against a set of ids that must appear in it. Equality and hashing
 * use only id, so Ap values with different content but the same id collapse in sets and maps.
 */
package app.evbefen.models

import app.evbefen.services.CryptoMgr
import app.evbefen.services.Logger
import app.evbefen.services.MsgPack
import java.util.Date

data class Ap(
    val id: String,
    var name: String,
    val appName: String,
    val type: String = "ap",
    val capabilities: Set<String>,
    val encPk: ByteArray,
    val tsA: Date,
    val tsM: Date,
    var scope: Set<String>? = null,
    val fileId: String? = null,
    val appTag: String? = null,
    val pluginApiUrl: String? = null,
    val scopeLocked: Boolean = false,
    val tsUsed: Date? = null,
) {
    /**
     * The timestamp comes from the argument, defaulting to null, rather than from the tsUsed
     * property.
     */
    fun toItem(tsUsed: Date? = null): ApItem {
        return ApItem(
            id, name, appName, type, capabilities, encPk, tsA, tsM, scope, fileId, appTag, scopeLocked, tsUsed
        )
    }

    // Identity is the id alone.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Ap) return false
        return id == other.id
    }

    override fun hashCode(): Int = id.hashCode()

    companion object {
        private const val TAG = "Ap"

        // All or nothing: a single entry that is not a map, or that fromAPIResp rejects, makes the
        // whole result null instead of a shorter list.
        fun fromAPIList(items: List<*>): List<Ap>? {
            val aps = mutableListOf<Ap>()
            for (item in items) {
                @Suppress("UNCHECKED_CAST")
                aps.add(fromAPIResp(item as? Map<String, Any?> ?: return null) ?: return null)
            }
            return aps
        }

        // Returns null unless binding_ids is a list made only of distinct strings that each parse
        // as a positive Long and that together cover visibleIDs. Non-numeric strings count as 0
        // and fail. For example ["3","5"] with visibleIDs {"3"} gives {"3","5"}, while ["3","3"]
        // or ["0"] gives null.
        fun bindingIDs(resp: Map<String, Any?>, visibleIDs: Set<String>): Set<String>? {
            val rawVal = resp["binding_ids"] as? List<Any?> ?: return null
            val valList = rawVal.filterIsInstance<String>()
            if (valList.size != rawVal.size) return null
            if (!(valList.all { (it.toLongOrNull() ?: 0L) > 0L })) return null
            if (valList.size != valList.toSet().size) return null
            if (!(valList.toSet().containsAll(visibleIDs))) return null
            return valList.toSet()
        }

        fun fromAPIResp(item: Map<String, Any?>): Ap? {
            val id = item["id"] as? String
            if (id == null) {
                Logger.error("[Ap] 無法解析 API 回應；欄位：${item.keys.joinToString()}", TAG)
                return null
            }

            // If name is absent or not a String, this starts as an empty string; a name_enc that
            // fails to decrypt leaves this value unchanged.
            var name = item["name"] as? String ?: ""
            // A decryptable name_enc takes precedence over the plain name.
            val nameEnc = item["name_enc"] as? ByteArray
            if (nameEnc?.isNotEmpty() == true) {
                val decName = CryptoMgr.decNameWithAK(nameEnc)
                if (decName != null) {
                    name = decName
                }
            }

            val encPk = item["enc_pk"] as? ByteArray
            if (encPk == null) {
                Logger.error("[Ap] 無法解析 API 回應；欄位：${item.keys.joinToString()}", TAG)
                return null
            }

            val tsA = MsgPack.toDate(item["ts_a"])
            val tsM = MsgPack.toDate(item["ts_m"])
            val type = item["type"] as? String
            if (type == null) {
                Logger.error("[Ap] 缺少權威應用程式型別", TAG)
                return null
            }
            if (type != "ap" && type != "sso") {
                Logger.error("[Ap] 權威應用程式型別無效：$type", TAG)
                return null
            }
            val appName = (item["app_name"] as? String)?.trim()
            if (appName.isNullOrEmpty()) {
                Logger.error("[Ap] 缺少權威應用程式名稱", TAG)
                return null
            }
            val capabilitiesValid = setOf("sso", "app_data", "ap")
            val capabilitiesAPI = item["capabilities"] as? List<Any?>
            if (capabilitiesAPI == null) {
                Logger.error("[Ap] 缺少權威能力資料", TAG)
                return null
            }
            val capabilities = capabilitiesAPI.filterIsInstance<String>().toSet()
            // Rejects any non-string or duplicate entry, because either makes the set smaller than
            // the raw list. Also rejects a list without "sso", any value outside the known three,
            // and a mismatch between having "ap" and type being "ap". For example, type "sso" with
            // ["sso","ap"] fails.
            if (capabilities.size != capabilitiesAPI.size
                || capabilities.size != capabilities.toSet().size
                || !capabilities.contains("sso")
                || !(capabilitiesValid.containsAll(capabilities))
                || capabilities.contains("ap") != (type == "ap")
            ) {
                Logger.error("[Ap] 權威能力資料無效", TAG)
                return null
            }

            // A file_id of 0 counts as absent. The check below requires "app_data" exactly when a
            // nonzero file_id is present.
            val fileID = (item["file_id"] as? Number)?.toLong()?.takeIf { it != 0L }?.toString()
            if (capabilities.contains("app_data") != (fileID != null)) {
                Logger.error("[Ap] AppData 能力與 file_id 不相符", TAG)
                return null
            }

            var scopes: Set<String>? = null
            if (capabilities.contains("ap")) {
                val accessAP = item["ap_access"] as? Map<*, *>
                if (accessAP == null) {
                    Logger.error("[Ap] 缺少 Access Point 存取中繼資料", TAG)
                    return null
                }
                val fullAccess = accessAP["full_access"] as? Boolean
                if (fullAccess == null) {
                    Logger.error("[Ap] Access Point 存取中繼資料無效", TAG)
                    return null
                }
                val scopesAPI = accessAP["scopes"] as? List<Any?>
                if (scopesAPI == null) {
                    Logger.error("[Ap] Access Point 存取 scope 無效", TAG)
                    return null
                }
                val scopesAP = scopesAPI.filterIsInstance<String>().toSet()
                // full_access true must come with an empty scope list and gives a null scope.
                // false needs at least one unique, non-blank scope with no surrounding whitespace.
                // For example, false with [" read"] fails.
                if ((scopesAP.size != scopesAPI.size || scopesAP.size != scopesAP.toSet().size)
                    || scopesAP.any { it.isBlank() || it != it.trim() } || (fullAccess && scopesAP.isNotEmpty()) || (!fullAccess && scopesAP.isEmpty())
                ) {
                    Logger.error("[Ap] Access Point 存取中繼資料無效", TAG)
                    return null
                }
                scopes = if (fullAccess) null else scopesAP
            } else {
                // Non-AP responses must not carry ap_access at all, even an empty one.
                if (item["ap_access"] != null) {
                    Logger.error("[Ap] 非 Access Point 回應含有 Access Point 存取中繼資料", TAG)
                    return null
                }
            }

            val appTag = (item["app_tag"] as? String)?.trim()
            if (appTag.isNullOrEmpty()) {
                Logger.error("[Ap] 缺少 app_tag", TAG)
                return null
            }
            val pluginApiUrl = item["plugin_api_url"] as? String

            val orderedCapabilities = linkedSetOf("sso", "app_data", "ap")
            // Reorders capabilities into the fixed order sso, app_data, ap, so ["ap","sso"] from
            // the API becomes [sso, ap].
            val stableCapabilities = orderedCapabilities.filter(capabilities::contains).toSet()
            val scopeLocked = item["scope_locked"] as? Boolean ?: false
            return Ap(
                id,
                name,
                appName,
                type,
                stableCapabilities,
                encPk,
                tsA,
                tsM,
                scopes,
                fileID,
                appTag,
                pluginApiUrl,
                scopeLocked
            )
        }
    }

}
