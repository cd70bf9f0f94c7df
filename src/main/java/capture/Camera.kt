package capture

// capture = CameraX's use cases as the camera code names them (stand-in in stubs/android); the
// members are the ImageAnalysis fields that ImageAnalysis.setAnalyzer / clearAnalyzer, inlined by
// R8 into the start task and its disposable, reach.

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageAnalysisAbstractAnalyzer
import androidx.camera.core.Preview
import androidx.camera.core.UseCase
import androidx.camera.core.impl.PreviewConfig
import java.util.concurrent.Executor

typealias AnalysisUseCase = ImageAnalysis
typealias LensSelector = CameraSelector

/** Preview, with its default surface-provider executor under the name the start task uses. */
class PreviewUseCase(config: PreviewConfig) : Preview(config) {
    companion object {
        val DEFAULT_EXECUTOR: Executor = Preview.DEFAULT_SURFACE_PROVIDER_EXECUTOR
    }
}

var Preview.executor: Executor
    get() = mSurfaceProviderExecutor
    set(value) { mSurfaceProviderExecutor = value }

val ImageAnalysis.analyzerLock: Any get() = mAnalysisLock
val ImageAnalysis.analyzerHolder: ImageAnalysisAbstractAnalyzer get() = mImageAnalysisAbstractAnalyzer
var ImageAnalysis.analyzer: ImageAnalysis.Analyzer?
    get() = mSubscribedAnalyzer
    set(value) { mSubscribedAnalyzer = value }

/** UseCase.mState: 1 active, 2 inactive. */
var UseCase.state: Int
    get() = mState
    set(value) { mState = value }

val ImageAnalysisAbstractAnalyzer.lock: Any get() = mAnalyzerLock
var ImageAnalysisAbstractAnalyzer.analyzer: ImageAnalysis.Analyzer?
    get() = mSubscribedAnalyzer
    set(value) { mSubscribedAnalyzer = value }
var ImageAnalysisAbstractAnalyzer.executor: Executor?
    get() = mUserExecutor
    set(value) { mUserExecutor = value }

/** clearCache, which setAnalyzer(null, null) runs before dropping the analyzer. */
fun ImageAnalysisAbstractAnalyzer.detach() = clearCache()
