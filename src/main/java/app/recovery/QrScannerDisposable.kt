/*
 * Tears down a running QR scanner. It clears the started flag, detaches the analyzer from the
 * analysis use case, unbinds the preview and analysis use cases from the camera provider, then
 * closes the scanner and shuts down its executor. It shares its flag, references, lock and
 * executor with QrScannerStartTask.
 */
package app.recovery

import barcode.CodeScanner
import capture.*
import capture.AnalysisUseCase
import capture.PreviewUseCase
import providers.LifecycleCameraProvider
import runtime.ActionCallback
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

class QrScannerDisposable(
    private val started: AtomicBoolean,
    private val cameraControlRef: Ref.ObjectRef<Any?>,
    private val cameraProviderRef: Ref.ObjectRef<Any?>,
    private val lock: Any,
    private val executor: ExecutorService,
    private val previewUseCaseRef: Ref.ObjectRef<Any?>,
    private val scanCallback: CodeScanner
) : ActionCallback {

    override fun dispose() {
        // Cleared first so that a start task which has not run yet returns at its flag check
        // instead of binding the camera.
        started.set(false)
        (cameraControlRef.element as AnalysisUseCase?)?.let { control ->
            // 解除分析器
            synchronized(control.analyzerLock) {
                val holder = control.analyzerHolder
                holder.detach()
                synchronized(holder.lock) {
                    holder.analyzer = null
                    holder.executor = null
                }
                // The state change is signalled only if an analyzer was attached. This mirrors the
                // start task, which signals only when no analyzer was attached.
                if (control.analyzer != null) {
                    control.state = 2
                    control.notifyState()
                }
                control.analyzer = null
            }
        }
        (cameraProviderRef.element as LifecycleCameraProvider?)?.let { provider ->
            (previewUseCaseRef.element as PreviewUseCase?)?.let { provider.unbind(it) }
            (cameraControlRef.element as AnalysisUseCase?)?.let { c ->
                provider.unbind(c)
            }
        }
        // Closing under the shared lock serializes this call with the analyzer, which is built
        // with the same lock.
        synchronized(lock) { scanCallback.close() }
        executor.shutdown()
    }
}
