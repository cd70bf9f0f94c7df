package preview

// preview = CameraX's PreviewView as the camera code names it (stand-in in stubs/android).

typealias CameraPreviewView = androidx.camera.view.PreviewView
