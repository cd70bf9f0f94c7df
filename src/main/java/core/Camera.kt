package core

// core = CameraX's config classes (androidx.camera.core.impl) as the camera code names them
// (stand-in in stubs/android).

import androidx.camera.core.impl.Config
import androidx.camera.core.impl.ImageAnalysisConfig
import androidx.camera.core.impl.ImageOutputConfig
import androidx.camera.core.impl.OptionsBundle
import androidx.camera.core.resolutionselector.ResolutionSelector

typealias PreviewSettings = androidx.camera.core.impl.PreviewConfig

/** ImageAnalysisConfig: its constructor and its backpressure-strategy option. */
object AnalysisConfig {
    val OPTION_STRATEGY: Config.Option<Int> = ImageAnalysisConfig.OPTION_BACKPRESSURE_STRATEGY
    operator fun invoke(config: OptionsBundle) = ImageAnalysisConfig(config)
}

/** OptionsBundle.from. */
object ConfigSnapshot {
    fun from(config: Config): OptionsBundle = OptionsBundle.from(config)
}

/** ImageOutputConfig.validateConfig and its resolution-selector option. */
object OutputConfig {
    val OPTION_RESOLUTION_SELECTOR: Config.Option<ResolutionSelector> = ImageOutputConfig.OPTION_RESOLUTION_SELECTOR
    fun validate(config: ImageOutputConfig) = ImageOutputConfig.validateConfig(config)
}
