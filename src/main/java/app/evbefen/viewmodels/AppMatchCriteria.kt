/*
 * Holds criteria that match a scanned app entry when both its tag and its encryption key bytes
 * agree.
 */
package app.evbefen.viewmodels

import app.evbefen.services.API

internal class AppMatchCriteria(
    val apId: String,
    apName: String,
    val appTag: String,
    val encPk: ByteArray,
) {
    /** 檢查此項目是否與給定的 AppScanInfo 匹配 */
    fun matches(info: API.AppScanInfo): Boolean {
        // contentEquals compares the key bytes, not array identity.
        return info.appTag == appTag && info.clientEncPk.contentEquals(encPk)
    }
}
