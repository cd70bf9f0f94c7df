/*
 * Holds two screens that wire composable state to collaborators. PermissionScreen checks camera
 * permission, asks for it once if it is missing, and keeps one PreviewView. It binds the camera
 * again whenever the permission flag or the lifecycle owner changes, and passes scan errors to
 * handleScanError. StatusScreen collects the password, answers, questions, hint and saving flows
 * of RecoverySetupConfirmVM. It passes them with a confirmed flag and a coroutine scope to
 * StatusContent, and runs StatusSetup once.
 */
package app.evbefen.ui6

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.view.PreviewView
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.evbefen.ui.DetailScreenLambda
import app.evbefen.viewmodels.RecoverySetupConfirmVM
import kotlinx.coroutines.CoroutineScope

@Composable
fun PermissionScreen(navController: NavController, fromSettings: Boolean = false) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    // The permission is read once, on first composition. After that only the launcher result below
    // updates the flag.
    val hasCamera = remember { mutableStateOf(
        ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED) }

    // The launcher's result replaces the flag, so a denial stores false.
    val runCameraRequest = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        hasCamera.value = granted
    }

    // Runs once on entry and asks only when permission is not already granted.
    LaunchedEffect(Unit) {
        if (!hasCamera.value) runCameraRequest.launch(Manifest.permission.CAMERA)
    }

    // Null means no error. The holder is passed to bindCamera, which can set it.
    val scanError = remember { mutableStateOf<String?>(null) }

    // Keyed on the error value, so handleScanError runs again on every change, including a change
    // back to null.
    LaunchedEffect(scanError.value) {
        handleScanError(scanError, fromSettings, navController)
    }

    // Created once per composition entry, so rebinding reuses the same view. COMPATIBLE mode makes
    // CameraX render into a TextureView.
    val previewView = remember {
        PreviewView(context).apply { implementationMode = PreviewView.ImplementationMode.COMPATIBLE }
    }

    // Binds the camera preview while permission and lifecycle owner stay the same
    DisposableEffect(hasCamera.value, lifecycleOwner) {
        // The block's last expression is its cleanup result, so bindCamera's return value runs
        // when either key changes or the screen leaves composition.
        bindCamera(context, hasCamera, lifecycleOwner, previewView, scanError)
    }

    // Content is delegated to DetailScreenLambda, which gets the same permission state, preview
    // view and launcher used above.
    Scaffold(
        topBar = { PermissionTopBar(navController) },
        content = { padding -> DetailScreenLambda(hasCamera, previewView, runCameraRequest, 7).invoke(padding, currentComposer, 0) }
    )
}

@Composable
fun StatusScreen(navController: NavController) {
    val vm: RecoverySetupConfirmVM = viewModel()
    val masterPw = vm.masterPasswordView.collectAsState()
    val answer1 = vm.answer1View.collectAsState()
    val answer2 = vm.answer2View.collectAsState()
    val answer3 = vm.answer3View.collectAsState()
    val saving = vm.savingView.collectAsState()
    val masterHint = vm.masterHintView.collectAsState()
    val question1 = vm.question1View.collectAsState()
    val question2 = vm.question2View.collectAsState()
    val question3 = vm.question3View.collectAsState()
    // Starts false on every entry into composition. Only StatusContent receives it.
    val confirmed = remember { mutableStateOf(false) }
    // The scope is tied to this composition, so anything StatusContent launches with it is
    // cancelled when the screen leaves.
    val scope: CoroutineScope = rememberCoroutineScope()
    // Keyed on Unit, StatusSetup runs once per entry with the view model and nav controller.
    LaunchedEffect(Unit) { StatusSetup(vm, navController) }
    Scaffold(
        topBar = { StatusTopBar(navController) },
        content = { padding ->
            StatusContent(padding, navController, vm, confirmed, masterPw.value, answer1.value, answer2.value, answer3.value, saving.value, masterHint.value, question1.value, question2.value, question3.value, scope)
        }
    )
}
