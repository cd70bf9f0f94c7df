package app.evbefen.ui3

import android.Manifest
import androidx.activity.compose.ManagedActivityResultLauncher

/**
 * The QR scanner page's grant button: asks again for the camera permission through [launcher]
 * (the page's RequestPermission launcher). Kind 1 is the only one the code makes.
 */
class CameraPermissionAction(
    private val launcher: ManagedActivityResultLauncher<Any?, Any?>,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        launcher.launch(Manifest.permission.CAMERA)
    }
}
