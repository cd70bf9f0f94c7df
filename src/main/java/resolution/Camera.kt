package resolution

// resolution = CameraX's resolution selector classes as the camera code names them (stand-in in stubs/android).

import android.util.Size
import androidx.camera.core.resolutionselector.AspectRatioStrategy
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.core.resolutionselector.ResolutionStrategy

/** AspectRatioStrategy's default, RATIO_4_3_FALLBACK_AUTO_STRATEGY. */
object AspectRatioPolicy {
    val DEFAULT: AspectRatioStrategy = AspectRatioStrategy.RATIO_4_3_FALLBACK_AUTO_STRATEGY
}

fun SizeSelector(aspectRatio: AspectRatioStrategy, resolution: ResolutionStrategy): ResolutionSelector =
    ResolutionSelector.Builder().setAspectRatioStrategy(aspectRatio).setResolutionStrategy(resolution).build()

/** ResolutionStrategy bound to [size], with the fallback rule left at 0 (FALLBACK_RULE_NONE). */
fun SizeStrategy(size: Size): ResolutionStrategy = ResolutionStrategy(size, ResolutionStrategy.FALLBACK_RULE_NONE)
