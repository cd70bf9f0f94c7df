/*
 * Holds the app's version, parsed once at startup from a fixed dotted string into major, minor and
 * patch. It also exposes a StateFlow that says whether a remote version string is newer. The
 * display strings are all built from those parts.
 */
package app.evbefen.services

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object VerMgr {
    private const val TAG = "VerMgr"
    private val _hasNewVer = MutableStateFlow(false)
    val hasNewVer: StateFlow<Boolean> = _hasNewVer.asStateFlow()

    // 語意化版本 / Semantic versioning：主版本.次版本.補丁版本
    val major: Int; val minor: Int; val patch: Int; val buildNumber: String

    /**
     * mapNotNull drops non-numeric segments, so "5.x.0" yields only two parts and takes the 0.0.0
     * error branch.
     */
    init { val parts = "5.8.0".split(".").mapNotNull { it.toIntOrNull() }
        if (parts.size >= 3) { major = parts[0]; minor = parts[1]; patch = parts[2] }
        else { Logger.error("[VerMgr] 版本號解析失敗: ${"5.8.0"}", TAG); major = 0; minor = 0; patch = 0 }
        buildNumber = "261111.0420" }
    // 比較版本號
    fun updateNewVerStatus(latestVer: String) {
        val parts = latestVer.split(".").mapNotNull { it.toIntOrNull() }
        // A malformed latest version (fewer than three numeric parts) leaves the flag unchanged.
        if (parts.size < 3) return
        val cur = listOf(major, minor, patch)
        // Parts are compared from major down and the first differing one decides. For example,
        // 5.9.0 against 5.8.0 sets true at minor. Equal versions fall through and set false, and
        // any extra parts are ignored.
        for (i in 0..2) {
            if (parts[i] > cur[i]) { _hasNewVer.value = true; return }
            if (parts[i] < cur[i]) { _hasNewVer.value = false; return }
        }
        _hasNewVer.value = false
    }

    val semanticVer: String get() = "$major.$minor.$patch"
    val version: String get() = semanticVer
    val shortVer: String get() = "v$semanticVer"
    /** 完整顯示版本號 / Full display version string */
    val fullVerStr: String get() = "$shortVer build $buildNumber"
}
