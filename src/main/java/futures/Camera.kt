package futures

// futures = the future ProcessCameraProvider.getInstance gives, as the camera code names it.

typealias ProviderFuture = com.google.common.util.concurrent.ListenableFuture<androidx.camera.lifecycle.ProcessCameraProvider>
