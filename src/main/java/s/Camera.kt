package s

// s = androidx.camera.camera2.internal.compat's characteristics implementation (stand-in in stubs/android).

import android.hardware.camera2.CameraCharacteristics
import androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat

typealias i = CameraCharacteristicsCompat.CameraCharacteristicsCompatImpl

/** CameraCharacteristicsCompatImpl.get. */
fun <T> i.a(key: CameraCharacteristics.Key<T>): T? = get(key)
