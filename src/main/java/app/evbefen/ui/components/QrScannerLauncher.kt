/*
 * Opens a full-width dialog holding a camera QR scanner and returns a launcher lambda that opens
 * it. The launcher only sets the open flag. QrScannerPane then requests camera permission if
 * needed, binds the camera through bindCamera and watches the scanned value. The first value found
 * closes the dialog and goes to the newest onResult.
 */
package app.evbefen.ui.components

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.view.PreviewView
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.evbefen.ui.DetailScreenLambda
import app.evbefen.ui6.bindCamera

/**
 * A launcher of the QR scanner over the current page: calling it opens the scanner, which hands
 * the first code it reads to [onResult] and closes. Dismissing it closes it without a result.
 */
@Composable
fun rememberQrScannerLauncher(onResult: (String) -> Unit): () -> Unit {
    val open = remember { mutableStateOf(false) }
    // rememberUpdatedState lets the scan callback, created earlier, still call the newest
    // onResult.
    val currentOnResult by rememberUpdatedState(onResult)
    if (open.value) {
        Dialog(
            onDismissRequest = { open.value = false },
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            // The flag is cleared before the result is delivered, so the scanner leaves
            // composition on the next recomposition.
            QrScannerPane { code ->
                open.value = false
                currentOnResult(code)
            }
        }
    }
    // Remembered once, so callers get the same launcher lambda across recompositions.
    return remember { { open.value = true } }
}

/** The scanner screen's camera and permission handling, handing what it reads to [onScanned]. */
@Composable
private fun QrScannerPane(onScanned: (String) -> Unit) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Permission is checked only at first composition; later changes arrive only through the
    // request callback.
    val hasCamera = remember { mutableStateOf(
        ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED) }
    val runCameraRequest = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        hasCamera.value = granted
    }
    LaunchedEffect(Unit) {
        // Requests the camera on entering composition, only when permission was not already
        // granted.
        if (!hasCamera.value) runCameraRequest.launch(Manifest.permission.CAMERA)
    }
    val scanned = remember { mutableStateOf<String?>(null) }
    // Keyed on the scanned value, so each new non-null value is handed on once; null is ignored.
    LaunchedEffect(scanned.value) {
        scanned.value?.let(onScanned)
    }
    val previewView = remember {
        PreviewView(context).apply { implementationMode = PreviewView.ImplementationMode.COMPATIBLE }
    }
    // Rebinds when permission or lifecycle owner changes; bindCamera must return the effect's
    // disposal result.
    DisposableEffect(hasCamera.value, lifecycleOwner) {
        bindCamera(context, hasCamera, lifecycleOwner, previewView, scanned)
    }
    DetailScreenLambda(hasCamera, previewView, runCameraRequest, 7).invoke(PaddingValues(), currentComposer, 0)
}
