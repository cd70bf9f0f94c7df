package builders

// builders = CameraX's use-case builders as the camera code names them (stand-in in stubs/android).

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.core.impl.Config
import androidx.camera.core.impl.MutableOptionsBundle

/** R8's merged builder class: kind 3 is Preview.Builder, kind 2 ImageAnalysis.Builder; options is its mutable config. */
class ConfigBuilder(kind: Int) {
    val options: MutableOptionsBundle = when (kind) {
        3 -> Preview.Builder().mutableConfig
        2 -> ImageAnalysis.Builder().mutableConfig
        else -> throw IllegalArgumentException("no use-case builder of kind $kind")
    }
}

/** MutableConfig.insertOption. */
fun <T> MutableOptionsBundle.insert(option: Config.Option<T>, value: T) = insertOption(option, value)
