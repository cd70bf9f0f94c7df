package app.evbefen.ui3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import app.evbefen.recovery.RecoveryScreen
import app.evbefen.recovery.SecurityRecoveryScreen
import app.evbefen.services.DelegatedSSOReqStore
import app.evbefen.ui6.HashContent
import app.evbefen.ui6.ItemPickerScreens
import app.evbefen.ui6.KeyInputContent
import app.evbefen.ui6.PermissionScreen
import app.evbefen.ui6.RecoveryContent
import android.util.Base64
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import app.evbefen.recovery.RecoveryVerifyContent
import app.evbefen.services.CryptoMgr
import app.evbefen.services.QRCodeHandler
import app.evbefen.ui.components.SCAN_RESULT_KEY
import app.evbefen.ui6.BackTopBar
import app.evbefen.ui6.TableContent
import app.evbefen.ui8.PluginScreen
import app.evbefen.viewmodels.DelegatedRequest
import app.evbefen.viewmodels.LegacyShareKey
import app.evbefen.viewmodels.PluginsViewModel

// Popup routes, joined to the screens the RouteContentLambda cases render.

/** A plugin's page; nothing is shown when no plugin has that id. */
@Composable
fun PluginDetailDialog(navController: NavHostController, id: String) {
    val plugin = PluginsViewModel.findPluginById(id) ?: return
    PluginScreen(navController, plugin)
}

/** Sign-in request from a scanned or linked tmp id; an empty returnUri counts as none. */
@Composable
fun SsoAuthDialog(tmpId: String, returnUri: String?, navController: NavHostController) =
    RequestDetailScreen(navController, LegacyShareKey(tmpId, returnUri?.takeIf { it.isNotEmpty() }))

/**
 * Delegated sign-in request kept in [DelegatedSSOReqStore] under [requestToken]. The request is
 * taken from the store when this route leaves; an unknown token closes the route.
 */
@Composable
fun SsoAuthDel(requestToken: String, navController: NavHostController) {
    val request = remember(requestToken) { DelegatedSSOReqStore.get(requestToken) }
    if (request == null) {
        LaunchedEffect(requestToken) { navController.popBackStack() }
        return
    }
    DisposableEffect(requestToken) { onDispose { DelegatedSSOReqStore.remove(requestToken) } }
    RequestDetailScreen(navController, DelegatedRequest(request))
}

@Composable
fun AccountRecoveryDialog(navController: NavHostController) = RecoveryScreen(navController)

@Composable
fun RecoveryQuestionsVerifyDialog(navController: NavHostController) = SecurityRecoveryScreen(navController, null, true)

/** Key recovery; an empty or "-" recoveryMetaB64 and an empty maskedAlias are passed as null. */
@Composable
fun KeyRecoveryDialog(
    navController: NavHostController,
    safeId: String,
    nickname: String,
    encPrivateKeyB64: String,
    recoveryMetaB64: String,
    maskedAlias: String,
) = RecoveryContent(
    navController,
    safeId,
    nickname,
    encPrivateKeyB64,
    recoveryMetaB64.takeIf { it.isNotEmpty() && it != "-" },
    maskedAlias.takeIf { it.isNotEmpty() },
)

@Composable
fun ManualKeyEntryDialog(navController: NavHostController, encPkB64: String) = KeyInputContent(navController, encPkB64)

@Composable
fun LocalRecoveryOptionsDialog(navController: NavHostController) = TableContent(navController)

@Composable
fun LocalRecoveryQrCodeDialog(navController: NavHostController) = HashContent(navController)

/**
 * Confirms the saved recovery key of [method] ("qrcode" or "text"): the first commit's page,
 * [RecoveryVerifyContent] (instruction, "Scan QR code" for a QR key, the key field with its match
 * message, Continue). A code the scanner hands back fills the field (a printed QR code's
 * recovery link gives its key).
 */
@Composable
fun LocalRecoveryConfirmDialog(method: String, navController: NavHostController) {
    val keyText = remember { mutableStateOf("") }
    val busy = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    val handle = remember(navController) { navController.currentBackStackEntry?.savedStateHandle }
    val scanned = handle?.getStateFlow<String?>(SCAN_RESULT_KEY, null)?.collectAsState()
    LaunchedEffect(scanned?.value) {
        scanned?.value?.let { keyText.value = QRCodeHandler.parseRecoveryKey(it) ?: it; handle[SCAN_RESULT_KEY] = null }
    }
    val keyBytes = remember(keyText.value) {
        try { Base64.decode(keyText.value.trim(), Base64.NO_WRAP) } catch (e: IllegalArgumentException) { ByteArray(0) }
    }
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    Scaffold(topBar = { BackTopBar("", navController) }) { padding ->
        RecoveryVerifyContent(padding, method, keyText, CryptoMgr.verifyEncSk(keyBytes), busy, navController, error, keyBytes, scope, context)
    }
}

@Composable
fun SecurityQuestionsRecoveryDialog(navController: NavHostController, encPkB64: String) =
    SecurityRecoveryScreen(navController, encPkB64, false)

/** The QR scanner (after the camera permission); [local] is the local-recovery scanner. */
@Composable
fun QrScannerDialog(navController: NavHostController, local: Boolean) = PermissionScreen(navController, local)

@Composable
fun ShareSendRoute(fileId: String, fileType: String, navController: NavHostController) =
    ItemPickerScreens.pickerScreen(navController, fileId, fileType)

@Composable
fun BlockedUsersDialog(navController: NavHostController) = app.evbefen.ui6.Content(navController)
