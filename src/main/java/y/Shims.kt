package y

// CameraX's core class as R8 named it (y).

/** CameraX (the camera stack of the process), and its initialization future (j). */
typealias s_2 = androidx.camera.core.CameraX

val s_2.j: com.google.common.util.concurrent.ListenableFuture<Void?> get() = initializeFuture
