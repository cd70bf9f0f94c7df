package u

// u = androidx.camera.camera2.internal.compat.quirk (stand-in in stubs/android).

import androidx.camera.camera2.internal.compat.quirk.DeviceQuirks
import androidx.camera.core.impl.Quirk

/** DeviceQuirks: [a] is its quirk list, whose e is get. */
object a_2 {
    object a {
        fun <T : Quirk> e(quirkClass: Class<T>): T? = DeviceQuirks.get(quirkClass)
    }
}
