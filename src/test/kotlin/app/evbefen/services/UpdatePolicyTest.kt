/*
 * Passes URLs built from or unlike RELEASE_BASE_URL to isAllowedDownloadUrl. It also passes pairs
 * of installed and archive PackageIdentity, together with an announced version code, to
 * verifyArchiveIdentity, and checks which ones pass.
 */
package app.evbefen.services

import app.evbefen.services.UpdatePolicy.PackageIdentity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Self-update: only release files of the update host are fetched, only a newer build signed alike installs. */
class UpdatePolicyTest {
    private val base = UpdatePolicy.RELEASE_BASE_URL

    @Test
    fun downloadsOnlyFromTheReleasePathOfTheUpdateHost() {
        assertTrue(UpdatePolicy.isAllowedDownloadUrl("$base/release/app-5.9.0.apk"))
        assertFalse(UpdatePolicy.isAllowedDownloadUrl("$base/other/app.apk"))
        assertFalse(UpdatePolicy.isAllowedDownloadUrl("https://elsewhere.example/release/app.apk"))
        // Adding user:pw@ after the scheme leaves the host unchanged but adds credentials, and
        // such a URL is refused.
        assertFalse(UpdatePolicy.isAllowedDownloadUrl(base.replace("://", "://user:pw@") + "/release/app.apk"))
        assertFalse(UpdatePolicy.isAllowedDownloadUrl("not a url"))
    }

    @Test
    fun installsOnlyTheAnnouncedNewerBuildWithTheSameSigners() {
        val installed = PackageIdentity("app.evbefen", 263151220, setOf("signer-a"))
        val archive = PackageIdentity("app.evbefen", 263151300, setOf("signer-a"))
        // Passes when the package, the signer set and the announced code all match and the
        // archive's code is above the installed one.
        assertTrue(UpdatePolicy.verifyArchiveIdentity("app.evbefen", archive, installed, 263151300))
        assertFalse(UpdatePolicy.verifyArchiveIdentity("app.evbefen", archive.copy(signers = setOf("signer-b")), installed, 263151300))
        // The archive is newer than the installed build, yet it is refused because its code
        // differs from the announced 263151301.
        assertFalse(UpdatePolicy.verifyArchiveIdentity("app.evbefen", archive, installed, 263151301))
        // An archive with the installed build's own code is refused even when that code is the one
        // announced, because it is not newer.
        assertFalse(UpdatePolicy.verifyArchiveIdentity("app.evbefen", archive.copy(versionCode = 263151220), installed, 263151220))
    }
}
