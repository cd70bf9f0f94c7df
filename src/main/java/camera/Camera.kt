package camera

// camera = CameraX's camera2 interop as the platform bridge names it; CameraX is not served here,
// so its interface is declared with the methods the bridge implements.

import android.media.CamcorderProfile

/** CameraX's CamcorderProfileHelper: the device's camcorder profiles. */
interface CamcorderProvider {
    fun getCamcorderProfile(cameraId: Int, quality: Int): CamcorderProfile?
    fun hasCamcorderProfile(cameraId: Int, quality: Int): Boolean
}
