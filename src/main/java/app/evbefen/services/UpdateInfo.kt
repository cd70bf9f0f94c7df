/*
 * Describes an available release and picks its changelog by locale.
 */
package app.evbefen.services

import java.util.Locale

data class UpdateInfo(
    val version: String,
    val versionCode: Int,
    val url: String,
    val changelogEn: String,
    val changelogTw: String,
    val forceUpdate: Boolean,
    val sha256: String
) {
    // 系統語言為中文時回傳 changelogTw，否則 changelogEn
    val changelog: String
        get() = if (Locale.getDefault().language == "zh") changelogTw else changelogEn

    /**
     * True only when versionCode is strictly above the built-in constant.
     */
    val hasUpdate: Boolean
        get() = versionCode > 263151220
}
