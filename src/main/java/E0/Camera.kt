package E0

// E0.i = androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat (stand-in in
// stubs/android), a camera name beside this package's snapshot names.

import androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat

typealias i = CameraCharacteristicsCompat

/** Its characteristics implementation. */
val CameraCharacteristicsCompat.L: CameraCharacteristicsCompat.CameraCharacteristicsCompatImpl
    get() = mCameraCharacteristicsImpl
