/*
 * Checks update inputs. Download URLs must match the release server's scheme, host and port and
 * sit under /release/. Hashes must be 64 lowercase hex characters. An archive must match the
 * installed package and its signers while raising the version code.
 */
package app.evbefen.services

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

object UpdatePolicy {

    /**
     * Size caps: 256 KiB for the descriptor and 200 MiB for the APK.
     */
    const val MAX_DESCRIPTOR_BYTES = 256 * 1024L
    const val MAX_APK_BYTES = 200L * 1024 * 1024
    val RELEASE_BASE_URL = ServerOverride.base ?: "https://downloads.example"
    const val RELEASE_PATH_PREFIX = "/release/"
    private const val SHA256_HEX_LENGTH = 64
    private val SHA256_HEX = Regex("[0-9a-f]{$SHA256_HEX_LENGTH}")
    private val releaseHost = RELEASE_BASE_URL.toHttpUrl().host
    private val RELEASE_PORT = RELEASE_BASE_URL.toHttpUrl().port

    data class PackageIdentity(
        val packageName: String?,
        val versionCode: Long,
        val signers: Set<String>
    )

    fun isAllowedDownloadUrl(url: String): Boolean {
        val parsed = try {
            url.toHttpUrl()
        } catch (e: IllegalArgumentException) {
            return false
        }
        return isAllowedHttpUrl(parsed)
    }

    /**
     * HttpUrl.port reports the scheme default when none is written, so an omitted port counts as
     * 443 on https, while an explicit :8443 fails.
     */
    fun isAllowedHttpUrl(url: HttpUrl): Boolean =
        url.scheme == RELEASE_BASE_URL.toHttpUrl().scheme &&
            url.host == releaseHost &&
            url.port == RELEASE_PORT &&
            url.username.isEmpty() &&
            url.password.isEmpty() &&
            url.encodedPath.startsWith(RELEASE_PATH_PREFIX)

    fun parseSha256(value: String?): String? {
        // Uppercase input passes after lowercasing; null or any other length returns null.
        val normalized = value?.trim()?.lowercase() ?: return null
        return normalized.takeIf { it.matches(SHA256_HEX) }
    }

    fun verifyArchiveIdentity(
        expectedPackage: String,
        archive: PackageIdentity?,
        installed: PackageIdentity?,
        expectedVersionCode: Long
    ): Boolean =
        archive != null &&
            installed != null &&
            archive.packageName == expectedPackage &&
                installed.packageName == expectedPackage &&
            archive.signers.isNotEmpty() &&
            installed.signers.isNotEmpty() &&
            archive.signers == installed.signers &&
                archive.versionCode == expectedVersionCode &&
                archive.versionCode > installed.versionCode
}
