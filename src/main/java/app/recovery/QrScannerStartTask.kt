/*
 * Starts the QR scanner on a worker thread. It gets the camera provider, builds a preview use case
 * that feeds the preview view, and builds an image analysis use case with a 1280x720 target. It
 * then attaches a QrCodeAnalyzer that runs on the shared executor and binds both use cases to the
 * lifecycle owner with the default back camera. The provider and both use cases are stored in
 * shared references so that QrScannerDisposable can later unbind them. Any exception during setup
 * is logged, and the scanner is left unbound.
 */
package app.recovery

import adapters.AnalyzerAdapter
import android.util.Size
import androidx.lifecycle.LifecycleOwner
import app.evbefen.services.Logger
import barcode.CodeScanner
import builders.ConfigBuilder
import builders.insert
import capture.*
import providers.*
import capture.AnalysisUseCase
import capture.LensSelector
import capture.PreviewUseCase
import core.AnalysisConfig
import core.ConfigSnapshot
import core.OutputConfig
import core.PreviewSettings
import futures.ProviderFuture
import preview.CameraPreviewView
import providers.LifecycleCameraProvider
import resolution.AspectRatioPolicy
import resolution.SizeSelector
import resolution.SizeStrategy
import runtime.MutableState
import scanner.QrCodeAnalyzer
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

/**
 * 相機啟動任務
 */
class QrScannerStartTask(
    private val started: AtomicBoolean,
    private val cameraProviderFuture: ProviderFuture,
    private val cameraProviderRef: Ref.ObjectRef<Any?>,
    private val previewUseCaseRef: Ref.ObjectRef<Any?>,
    private val cameraControlRef: Ref.ObjectRef<Any?>,
    private val lifecycleOwner: LifecycleOwner,
    private val previewView: CameraPreviewView,
    private val executor: ExecutorService,
    private val lock: Any,
    private val scanCallback: CodeScanner,
    private val scanState: MutableState<QrScannerState>
) : Runnable {

    override fun run() {
            // Returns early if dispose has already cleared the flag, so a stopped scanner does not
            // reopen the camera.
            if (!started.get()) return
            try {
                val cameraProvider = cameraProviderFuture.get() as LifecycleCameraProvider
                // The provider is stored before any use case is built, so dispose can still reach
                // it if a later step throws.
                cameraProviderRef.element = cameraProvider

                // 預覽 Use Case
                val previewBuilder = ConfigBuilder(3)
                val previewConfig = PreviewSettings(ConfigSnapshot.from(previewBuilder.options))
                OutputConfig.validate(previewConfig)
                val previewUseCase = PreviewUseCase(previewConfig).also {
                    it.executor = PreviewUseCase.DEFAULT_EXECUTOR
                    it.setSurfaceProvider(previewView.getSurfaceProvider())
                }

                // 影像分析 Use Case
                val imageAnalysisBuilder = ConfigBuilder(2)
                imageAnalysisBuilder.options.insert(AnalysisConfig.OPTION_STRATEGY, 0)

                // 設定圖片解析度為 1280x720 (720p)
                val resolutionSelector = SizeSelector(
                    AspectRatioPolicy.DEFAULT,
                    SizeStrategy(
                        Size(1280, 720)
                    )
                )
                // The resolution selector goes into the analysis builder only. The preview keeps
                // the defaults of its own builder.
                imageAnalysisBuilder.options.insert(OutputConfig.OPTION_RESOLUTION_SELECTOR, resolutionSelector)

                val analysisConfig = AnalysisConfig(ConfigSnapshot.from(imageAnalysisBuilder.options))
                OutputConfig.validate(analysisConfig)
                val imageProxy = AnalysisUseCase(analysisConfig)

                val analyzer = QrCodeAnalyzer(
                    started = started,
                    lock = lock,
                    scanCallback = scanCallback,
                    scanState = scanState
                )

                // 綁定分析器與執行緒池
                synchronized(imageProxy.analyzerLock) {
                    val holder = imageProxy.analyzerHolder
                    // The holder receives the adapter that wraps the analyzer, while the analyzer
                    // field of the use case holds the bare analyzer.
                    val adapter = AnalyzerAdapter(26, analyzer)
                    synchronized(holder.lock) {
                        holder.analyzer = adapter
                        holder.executor = executor
                    }
                    // The state is set and notified only when no analyzer was set before this
                    // attachment.
                    if (imageProxy.analyzer == null) {
                        imageProxy.state = 1
                        imageProxy.notifyState()
                    }
                    imageProxy.analyzer = analyzer
                }

                // Both use cases are published only after the analyzer is attached, so dispose
                // never sees a half-configured analysis use case.
                previewUseCaseRef.element = previewUseCase
                cameraControlRef.element = imageProxy

                // Binds both use cases together with the back camera, then calls start() on the
                // control of the bound camera.
                cameraProvider.bindToLifecycle(
                    lifecycleOwner,
                    LensSelector.DEFAULT_BACK_CAMERA,
                    previewUseCase,
                    imageProxy
                ).cameraAdapter.control.start()
            } catch (e: Exception) {
                // The error is logged but not rethrown. The provider reference may already be set,
                // so dispose can still unbind whatever was stored.
                Logger.error("[QRScanner] 相機初始化失敗: ${e.message}","QRScanner")
            }
    }
}
