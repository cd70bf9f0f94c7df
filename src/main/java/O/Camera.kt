package O

// O = androidx.camera.view (stand-in in stubs/android).

typealias k_2 = androidx.camera.view.PreviewView
