package app.evbefen.ui3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.evbefen.models.Plugin
import app.evbefen.navigation.ScreenContentLambda
import app.evbefen.ui6.DeletionScreens
import app.evbefen.ui6.FactoryResetScreen
import app.evbefen.ui6.FeedbackScreens
import app.evbefen.ui6.NoteDetailScreen
import app.evbefen.ui6.NoteEditorScreen
import app.evbefen.ui6.SettingsScreen
import app.evbefen.ui6.StatusScreen
import app.evbefen.ui6.StorageRecoveryScreen
import app.evbefen.ui6.TagScreens
import app.evbefen.ui6.TwoFAScreens
import app.evbefen.ui6.UpdateCheck
import screens.PluginTabScreen
import app.evbefen.recovery.RecoveryScreen
import app.evbefen.recovery.SecurityRecoveryScreen
import app.evbefen.services.DelegatedSSOReqStore
import android.graphics.Bitmap
import app.evbefen.recovery.RecoveryContentLambda
import app.evbefen.recovery.generateRecoveryQr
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
fun SsoAuthDel(requestToken: String?, navController: NavHostController) {
    val request = remember(requestToken) { requestToken?.let { DelegatedSSOReqStore.get(it) } }
    if (request == null) {
        LaunchedEffect(requestToken) { navController.popBackStack() }
        return
    }
    DisposableEffect(requestToken) { onDispose { DelegatedSSOReqStore.remove(requestToken!!) } }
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

/**
 * The recovery key as a QR code: a spinner until [generateRecoveryQr] draws it, then the code and
 * the button that confirms it was saved ([RecoveryContentLambda]).
 */
@Composable
fun LocalRecoveryQrCodeDialog(navController: NavHostController) {
    val qrBitmap = remember { mutableStateOf<Bitmap?>(null) }
    val qrReady = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) { generateRecoveryQr(qrBitmap, qrReady) }
    Scaffold(topBar = { BackTopBar("", navController) }) { padding ->
        RecoveryContentLambda(qrBitmap, qrReady, navController)(padding)
    }
}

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

/** The QR scanner (after the camera permission); on the qr_scanner_local entry it is the local-recovery scanner. */
@Composable
fun QrScannerDialog(navController: NavHostController) =
    PermissionScreen(navController, (LocalViewModelStoreOwner.current as? NavBackStackEntry)?.destination?.route == "qr_scanner_local")

@Composable
fun ShareSendRoute(fileId: String, fileType: String, navController: NavHostController) =
    ItemPickerScreens.pickerScreen(navController, fileId, fileType)

@Composable
fun BlockedUsersDialog(navController: NavHostController) = app.evbefen.ui6.Content(navController)

// The routes of NavHostContent. Its `items` is the compiled graph's first state, the main menu's
// open flag (D2.l2_2 hands it on; ScreenContentLambda's v0_2 sets it), and `selectedItem` the
// second, the active plugin.

/** A tab of ScreenContentLambda ([kind] 0 passwords, 1 notes, 2 2FA, else devices) on this route's entry. */
@Composable
private fun AnimatedContentScope.Tab(navController: NavHostController, menuOpen: State<*>, kind: Int) =
    ScreenContentLambda(navController, menuOpen as MutableState<*>, kind)
        .invoke(this, LocalViewModelStoreOwner.current as NavBackStackEntry, currentComposer, 0)

@Composable
fun AnimatedContentScope.PswdListRoute(navController: NavHostController, items: State<*>) = Tab(navController, items, 0)

@Composable
fun AnimatedContentScope.NoteListRoute(navController: NavHostController, items: State<*>) = Tab(navController, items, 1)

@Composable
fun AnimatedContentScope.TwoFaListRoute(navController: NavHostController, items: State<*>) = Tab(navController, items, 2)

/** The devices tab; its menu button opens the main menu MainNavHost provides ([LocalMainMenu]). */
@Composable
fun AnimatedContentScope.DeviceListRoute(navController: NavHostController) = Tab(navController, LocalMainMenu.current, 3)

/** The main menu's open flag, for the one tab route NavHostContent gives no state. */
val LocalMainMenu = androidx.compose.runtime.staticCompositionLocalOf<MutableState<Boolean>> { error("no main menu") }

/** The active plugin's tab; its menu button opens the main menu. */
@Composable
fun PluginTabRoute(items: State<*>, selectedItem: State<*>) {
    val plugin = selectedItem.value as Plugin? ?: return
    PluginTabScreen(plugin, r0.v0_2(items as MutableState<*>, 1))
}

@Composable
fun NoteDetailRoute(navController: NavHostController, id: String) = NoteDetailScreen(navController, id)

@Composable
fun NoteEditRoute(navController: NavHostController, id: String?) = NoteEditorScreen(navController, id)

@Composable
fun TwoFaEditRoute(navController: NavHostController, id: String) = TwoFAScreens.CodeDetailScreen(navController, id)

@Composable
fun SettingsRoute(navController: NavHostController) = SettingsScreen(navController)

@Composable
fun ProfileRoute(navController: NavHostController) = AccountSettingsScreen(navController)

@Composable
fun LogsRoute(navController: NavHostController) = app.evbefen.ui.DebugLogContent(navController, androidx.compose.runtime.currentComposer, 0)

@Composable
fun ChangelogRoute(navController: NavHostController) = UpdateCheck(navController)

@Composable
fun TrashRoute(navController: NavHostController) = NavigationScreen(navController)

@Composable
fun TagsRoute(navController: NavHostController) = TagScreens.TagChooser { NavRouteAction(navController, 25)() }

@Composable
fun BkupRoute(navController: NavHostController) = Content(navController)

@Composable
fun RecoverySetupRoute(navController: NavHostController) = StorageRecoveryScreen(navController)

@Composable
fun RecoverySetupConfirmRoute(navController: NavHostController) = StatusScreen(navController)

@Composable
fun UserDeleteRoute(navController: NavHostController, link: String) = DeletionScreens.DeleteAccountScreen(navController, link)

@Composable
fun FactoryResetRoute(navController: NavHostController, initLink: String?, safeId: String?, nickname: String?, maskedAlias: String?) =
    FactoryResetScreen(navController, initLink, safeId, nickname, maskedAlias)

@Composable
fun TixRoute(navController: NavHostController) = TixScreen(navController)

@Composable
fun TixEditRoute(navController: NavHostController) = FeedbackScreens.SupportRoute(navController)

@Composable
fun TixDetailRoute(navController: NavHostController, uuid: String) = DetailScreen(navController, uuid)
