package app.evbefen.jobs

import android.Manifest
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performTextReplacement
import app.evbefen.MainActivity
import app.evbefen.UiDriver
import app.evbefen.models.RecoveryMeta
import app.evbefen.passwordgen.BannerManager
import app.evbefen.screens.AppState
import app.evbefen.services.CryptoMgr
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.camera.CameraImageSource

/** D5, D7 by QR code, and the recovery page's QR code method (C1, C2). */
@RunWith(RobolectricTestRunner::class)
class RecoveryQrTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val ui = UiDriver(rule)

    @After
    fun settle() {
        CameraImageSource.clear()
        ui.logOutAndSettle()
    }

    private fun methods() = AppState.getRecoveryMeta()?.let { RecoveryMeta.fromMsgPack(it) }?.methods

    /** Settings > Recovery Key > Physical Key Storage > Save as QR code; the key is confirmed by typing it back (the page offers the scanner). */
    private fun saveAsQrCode() {
        ui.openMenu()
        ui.click("Settings")
        ui.click("Recovery Key")
        ui.click("Physical Key Storage")
        ui.click("Save as QR code")
        ui.waitFor(hasContentDescription("Recovery Key QR Code"))
        ui.click("I have saved my key")
        ui.waitFor(hasText("Scan QR code"))
        ui.waitFor(hasSetTextAction())
        rule.onAllNodes(hasSetTextAction())[0].performTextReplacement(CryptoMgr.getRecoveryKeyBase64()!!)
        ui.click("Continue")
        ui.until { methods() == listOf("qrcode") }
    }

    /** D5, D7: the recovery key shows as a QR code; its confirmation registers the "qrcode" method. */
    @Test
    fun savesRecoveryKeyAsQrCode() {
        ui.signUpFresh()
        saveAsQrCode()
        ui.until { rule.onAllNodes(hasText("Key matches!")).fetchSemanticsNodes().isEmpty() }
    }

    /**
     * C1, C2: on the new device the QR code method opens the scanner; a QR code that holds no key is
     * refused with a banner, the key's QR code restores the account.
     */
    @Test
    fun recoveryPageScansQrCode() {
        val alias = ui.signUpFresh()
        saveAsQrCode()
        val key = CryptoMgr.getRecoveryKeyBase64()!!
        ui.openMenu()
        ui.click("Settings")
        ui.deleteLocalDataAndLogIn(alias)
        shadowOf(rule.activity.application).grantPermissions(Manifest.permission.CAMERA)
        CameraImageSource.setImage(qrPng("https://example.com/not-a-key"))
        ui.click("QR code")
        ui.until { BannerManager.banners.value.any { it.msg == "Invalid QR code" } }
        CameraImageSource.setImage(qrPng(key))
        ui.click("QR code")
        ui.waitFor(hasText("My Passwords"))
    }

    private fun qrPng(text: String): ByteArray {
        val m = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400)
        val img = BufferedImage(m.width, m.height, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until m.width) for (y in 0 until m.height) img.setRGB(x, y, if (m[x, y]) 0 else 0xFFFFFF)
        return ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
    }
}
