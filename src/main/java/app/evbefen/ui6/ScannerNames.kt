package app.evbefen.ui6

// Library names R8 moved into this package that the camera code uses (stand-ins in stubs/android).


/** CameraX's Logger, as the flash check (isFlashAvailable) calls it. */
object K4_2 {
    fun c(tag: String, message: String) = androidx.camera.core.Logger.d(tag, message)
    fun e(tag: String, message: String, throwable: Throwable) = androidx.camera.core.Logger.e(tag, message, throwable)
    fun i(tag: String, message: String) = androidx.camera.core.Logger.w(tag, message)
}
