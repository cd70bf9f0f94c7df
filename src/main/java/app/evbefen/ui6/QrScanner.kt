package app.evbefen.ui6

import android.content.Context
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import app.recovery.QrScannerDisposable
import app.recovery.QrScannerStartTask
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import url.StringResources

/**
 * Starts the QR scanner on [previewView] once the camera permission is granted: the start task
 * binds the preview and the analyzer (which puts what it reads into [scanError]) when the camera
 * provider is ready; the result disposes it all. Without the permission nothing starts.
 */
fun DisposableEffectScope.bindCamera(
    context: Context,
    hasCamera: MutableState<Boolean>,
    lifecycleOwner: LifecycleOwner,
    previewView: PreviewView,
    scanError: MutableState<String?>
): DisposableEffectResult {
    // Nothing was started, so there is nothing to release.
    if (!hasCamera.value) return onDispose { }

    // Cleared on dispose to stop further analysis; the lock is shared by the analyzer and the cleanup.
    val started = AtomicBoolean(true)
    val lock = Any()
    val scanner = BarcodeScanning.getClient(
        BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_QR_CODE).build()
    )
    // Each binding gets its own executor, flag, lock and refs.
    val executor = Executors.newSingleThreadExecutor()
    val cameraProvider = Ref.ObjectRef<Any?>()
    val preview = Ref.ObjectRef<Any?>()
    val camera = Ref.ObjectRef<Any?>()

    val providerFuture = ProcessCameraProvider.getInstance(context)
    providerFuture.addListener(
        QrScannerStartTask(
            started, providerFuture, cameraProvider, preview, camera, lifecycleOwner,
            previewView, executor, lock, scanner, scanError
        ),
        ContextCompat.getMainExecutor(context)
    )
    // The cleanup gets the same flag, lock, executor and refs, so it sees whatever the task stored.
    return QrScannerDisposable(started, camera, cameraProvider, lock, executor, preview, scanner)
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PermissionTopBar(navController: NavController) {
    TopAppBar(
        title = { Text(StringResources.localized("Scan QR Code")) },
        navigationIcon = {
            IconButton(onClick = { navController.popBackStack() }) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
        }
    )
}
