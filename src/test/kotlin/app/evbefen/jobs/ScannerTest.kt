/*
 * Robolectric tests of the main menu's QR scanner. One withholds the camera permission, checks
 * that the page's button asks for it again, then grants it and hands the result to the activity by
 * hand. The other grants it first, feeds a generated QR image through CameraImageSource and waits
 * for the copy banner. Teardown clears the fed image and logs out.
 */
package app.evbefen.jobs

import android.Manifest
import android.content.pm.PackageManager
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import app.evbefen.MainActivity
import app.evbefen.UiDriver
import app.evbefen.passwordgen.BannerManager
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertNotSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.camera.CameraImageSource

/** The main menu's QR scanner (qr_scanner): the camera permission, the camera view and a filmed code. */
@RunWith(RobolectricTestRunner::class)
class ScannerTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val ui = UiDriver(rule)

    @After
    fun settle() {
        CameraImageSource.clear()
        ui.logOutAndSettle()
    }

    /** Without the permission the page says why; its button asks again, and a grant shows the camera view. */
    @Test
    fun missingPermissionIsAskedAgain() {
        ui.signUpFresh()
        ui.openMenu()
        ui.click("Scan QR Code")
        ui.waitFor(hasText("Camera permission is required to scan QR codes"))
        // Both requests are compared by identity, so the assertion holds only if the button made a
        // new request rather than leaving the first one in place.
        val asked = shadowOf(rule.activity).lastRequestedPermission
        ui.click("Grant Permission")
        val askedAgain = shadowOf(rule.activity).lastRequestedPermission
        assertNotSame(asked, askedAgain)
        // Granting on the shadow application only changes the permission state, so the activity's
        // result callback is called on the UI thread with the re-request's code and permissions.
        shadowOf(rule.activity.application).grantPermissions(Manifest.permission.CAMERA)
        rule.runOnUiThread {
            rule.activity.onRequestPermissionsResult(askedAgain.requestCode, askedAgain.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        }
        ui.waitFor(hasText("Align QR code within the frame"))
    }

    /** With the permission the camera view shows; a filmed code that is no link of the app is copied. */
    @Test
    fun filmedCodeIsHandedToTheMainScreen() {
        ui.signUpFresh()
        // Granted before the page opens, so the camera view shows without the permission page.
        shadowOf(rule.activity.application).grantPermissions(Manifest.permission.CAMERA)
        ui.openMenu()
        ui.click("Scan QR Code")
        ui.waitFor(hasText("Align QR code within the frame"))
        CameraImageSource.setImage(qrPng("hello world"))
        ui.settled { BannerManager.banners.value.any { it.msg == "QR code content copied" } }
    }

    /**
     * ZXing returns a bit matrix of at least 400×400. Each set module is painted black (0) and
     * each other one white (0xFFFFFF), and the image is returned as PNG bytes for
     * CameraImageSource.
     */
    private fun qrPng(text: String): ByteArray {
        val m = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400)
        val img = BufferedImage(m.width, m.height, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until m.width) for (y in 0 until m.height) img.setRGB(x, y, if (m[x, y]) 0 else 0xFFFFFF)
        return ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
    }
}
