package providers

// providers = CameraX's ProcessCameraProvider as the camera code names it (stand-in in stubs/android).

import androidx.camera.lifecycle.LifecycleCamera

typealias LifecycleCameraProvider = androidx.camera.lifecycle.ProcessCameraProvider

// bindToLifecycle(...).cameraAdapter.control.start() opens the bound camera; the camera, its
// use-case adapter and that adapter's control are one object in the stand-in.
val LifecycleCamera.cameraAdapter: LifecycleCamera get() = this
val LifecycleCamera.control: LifecycleCamera get() = this
