package app.evbefen.jobs

import android.Manifest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performSemanticsAction
import app.evbefen.MainActivity
import app.evbefen.UiDriver
import app.evbefen.passwordgen.BannerManager
import app.evbefen.screens.AppState
import app.evbefen.services.LocalFileMgr
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.camera.CameraImageSource
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

/** G1–G5: a code is scanned in or pasted, shown, copied, opened and deleted. */
@RunWith(RobolectricTestRunner::class)
class TwoFATest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val ui = UiDriver(rule)
    private val code = ui.code
    private val otpauth = "otpauth://totp/Acme:alice@example.com?secret=JBSWY3DPEHPK3PXP&issuer=Acme"

    @Before @After fun loggedOut() { AppState.logout(null); CameraImageSource.clear() }

    /** G2, G1: the scanned code is saved to the server and its live code shows; a tap copies it. */
    @Test
    fun scannedCodeShowsAndCopies() {
        ui.signUp()
        scan(otpauth)
        ui.waitFor(code)
        ui.settled { LocalFileMgr.getPendingFiles().isEmpty() }
        val shown = ui.shownCode(rule.onAllNodes(code)[0].fetchSemanticsNode().config[SemanticsProperties.Text].map { it.text })
        rule.onAllNodes(code)[0].performSemanticsAction(SemanticsActions.OnClick)
        ui.waitFor(hasText("Copied"))
        val clip = rule.activity.getSystemService(android.content.ClipboardManager::class.java)!!.primaryClip
        org.junit.Assert.assertEquals(shown, clip?.getItemAt(0)?.text?.toString())
    }

    /**
     * G4: the card's open button opens the entry's page with its label and issuer. (Its Save sends file_update;
     * under the test rule the save's toast resumes off the main thread, so it is not pressed here.)
     */
    @Test
    fun entryPageShowsDetails() {
        ui.signUp()
        scan(otpauth)
        ui.openEntry()
        ui.waitFor(hasText("Acme:alice@example.com"))
        ui.waitFor(hasText("Acme"))
        ui.waitFor(hasText("Edit 2FA Code"))
    }

    /** G5: the deleted entry leaves the list. */
    @Test
    fun deletedEntryLeavesList() {
        ui.signUp()
        scan(otpauth)
        ui.openEntry()
        ui.waitFor(hasText("Acme:alice@example.com"))
        // The page's last button (the trash icon, composed last; the page is taller than the screen).
        val delete = rule.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and hasClickAction())
            .fetchSemanticsNodes().filter { it.config.getOrNull(SemanticsProperties.Text) == null && it.boundsInRoot.top != 12f }.maxBy { it.id }
        rule.onAllNodes(SemanticsMatcher("the delete button") { it.id == delete.id })[0].performSemanticsAction(SemanticsActions.OnClick)
        ui.click("Delete")
        ui.waitFor(hasText("No Authenticator Codes"))
    }

    /** G1: two codes are told apart by their cards' names (issuer and label); a search by name keeps only its card. */
    @Test
    fun twoCodesShowTheirNames() {
        ui.signUp()
        scan(otpauth)
        ui.settled { LocalFileMgr.getPendingFiles().isEmpty() }
        scan("otpauth://totp/Beta:bob@example.com?secret=KRSXG5CTMVRXEZLU&issuer=Beta") { LocalFileMgr.getFiles("2fa").size == 2 }
        ui.waitFor(hasText("Acme (Acme:alice@example.com)"))
        ui.type("Beta")
        ui.waitFor(hasText("Beta (Beta:bob@example.com)"))
        rule.waitUntil(5_000) { rule.onAllNodes(hasText("Acme (Acme:alice@example.com)")).fetchSemanticsNodes().isEmpty() }
    }

    /** G3: an otpauth link pasted on the import page is parsed, imported and pushed; its code shows. */
    @Test
    fun pastedLinkIsImported() {
        ui.signUp()
        ui.click("2FA")
        ui.openAddMenu("Import 2FA")
        ui.type(otpauth)
        ui.click("Parse")
        ui.click("Import 1")
        ui.waitFor(code)
        ui.settled { LocalFileMgr.getPendingFiles().isEmpty() && LocalFileMgr.getFiles("2fa").size == 1 }
    }

    /** G3's rule: a pasted link without an issuer takes it from its label, before the colon. */
    @Test
    fun pastedLinkWithoutIssuerTakesItFromItsLabel() {
        ui.signUp()
        ui.click("2FA")
        ui.openAddMenu("Import 2FA")
        ui.type("otpauth://totp/Acme:alice@example.com?secret=JBSWY3DPEHPK3PXP")
        ui.click("Parse")
        ui.click("Import 1")
        ui.waitFor(hasText("Acme (Acme:alice@example.com)"))
    }

    /** The list's search: a fuzzy query (each letter in order, across label and issuer) finds the entry, one more letter hides it. */
    @Test
    fun searchMatchesFuzzily() {
        ui.signUp()
        scan(otpauth)
        ui.type("amlc")
        ui.waitFor(code)
        ui.type("q")
        rule.waitUntil(20_000) { rule.onAllNodes(code).fetchSemanticsNodes().isEmpty() }
    }

    /** G2's rules: a code already saved and a QR code that is no otpauth link are refused, each with its banner message. */
    @Test
    fun duplicateAndInvalidScansAreRefused() {
        ui.signUp()
        scan(otpauth)
        ui.settled { LocalFileMgr.getPendingFiles().isEmpty() }
        scan(otpauth) { banner("All codes have already been added") }
        scan("https://example.com/not-a-code") { banner("Invalid QR code") }
        assertEquals(1, LocalFileMgr.getFiles("2fa").size)
    }

    /** Films [text] as a QR code through the 2FA tab's add menu. */
    private fun scan(text: String, done: () -> Boolean = { rule.onAllNodes(code).fetchSemanticsNodes().isNotEmpty() }) {
        ui.click("2FA")
        shadowOf(rule.activity.application).grantPermissions(Manifest.permission.CAMERA)
        CameraImageSource.setImage(qrPng(text))
        ui.openAddMenu("Scan QR Code")
        ui.settled(done)
    }

    private fun banner(text: String) = BannerManager.banners.value.any { it.msg == text }

    private fun qrPng(text: String): ByteArray {
        val m = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400)
        val img = BufferedImage(m.width, m.height, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until m.width) for (y in 0 until m.height) img.setRGB(x, y, if (m[x, y]) 0 else 0xFFFFFF)
        return ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
    }
}
