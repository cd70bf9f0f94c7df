package app.evbefen.navigation

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import app.evbefen.models.ApItem
import app.evbefen.services.CryptoMgr
import app.evbefen.services.LocalFileMgr
import app.evbefen.passwordgen.ComposeComponents
import app.evbefen.ui.PswdDetailLambda
import app.evbefen.ui.DeleteDialogLambda
import app.evbefen.ui.DetailScreenLambda
import app.evbefen.ui.FlagToggleAction
import app.evbefen.ui.ItemDetailsContent
import app.evbefen.ui.PasswordEditContent
import app.evbefen.ui.PswdEditHandler
import app.evbefen.ui.exitShareOrDelete
import app.evbefen.ui3.twoFaImportScaffoldContent
import app.evbefen.ui6.BackTopBar
import app.evbefen.ui6.DomainScreen
import app.evbefen.ui6.EntryDefaults
import app.evbefen.ui6.EntryDetails
import app.evbefen.ui6.EntryScreen
import app.evbefen.ui6.FactoryResetRoute
import app.evbefen.ui6.collectAsMutableState
import app.evbefen.ui6.routeViewModelFactory
import app.evbefen.viewmodels.ApListViewModel
import app.evbefen.viewmodels.ApsViewModel
import app.evbefen.services.DeviceUnlockMgr
import app.evbefen.ui7.ApsLambda
import app.evbefen.viewmodels.PswdDetailViewModel
import app.evbefen.viewmodels.PswdEditViewModel
import app.evbefen.viewmodels.TwoFAImportViewModel
import kotlinx.coroutines.launch
import screens.PluginNavHost
import url.StringResources

// Route bodies of MainNavHost, each joined to the screen (or the screen pieces) of its job.

/**
 * Password detail: share and edit in the top bar ([PswdDetailLambda] variant 0), the fields of
 * [ItemDetailsContent], and the delete / exit-share dialog.
 */
@Composable
fun PswdDetailRoute(navController: NavHostController, id: String) {
    val vm: PswdDetailViewModel = viewModel(key = "pswd_detail/$id", factory = routeViewModelFactory { PswdDetailViewModel(id) })
    LaunchedEffect(id) { LocalFileMgr.getFile(id)?.toPswdItem()?.let { vm.hydrateFromList(it) } }
    val itemState = vm.item.collectAsMutableState()
    val isLoadingState = vm.isLoading.collectAsMutableState()
    val usernameState = vm.username.collectAsMutableState()
    val passwordState = vm.password.collectAsMutableState()
    val notesState = vm.note.collectAsMutableState()
    val passwordVisibleState = remember { mutableStateOf(false) }
    val deleteDialogState = remember { mutableStateOf(false) }
    val item = itemState.value
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    Scaffold(topBar = {
        BackTopBar(item?.title.orEmpty(), navController) { PswdDetailLambda(item, item, navController, id, 0).invoke(null, currentComposer, 0) }
    }) { padding ->
        ItemDetailsContent(
            padding, isLoadingState, itemState, item, id, usernameState, passwordState,
            passwordVisibleState, vm, notesState, navController, item, deleteDialogState,
        )
    }

    if (deleteDialogState.value) {
        AlertDialog(
            onDismissRequest = { deleteDialogState.value = false },
            title = { DeleteDialogLambda(item, 1)() },
            text = { DeleteDialogLambda(item, 0)() },
            confirmButton = {
                TextButton(onClick = {
                    deleteDialogState.value = false
                    scope.launch { exitShareOrDelete(item, id, vm, context, navController) }
                }) { DeleteDialogLambda(item, 2)() }
            },
            dismissButton = {
                TextButton(onClick = { deleteDialogState.value = false }) { Text(StringResources.localized("Cancel")) }
            },
        )
    }
}

/**
 * New password ([id] null) or edit of one: the form of [PasswordEditContent], saved from the top
 * bar by the first commit's action ([app.evbefen.ui.NoteScreenLambda] branch 0: a spinner while
 * saving, else Save, enabled by the view model's combined state, through ActionLambda 1); the
 * password generator opens from the password field.
 */
@Composable
fun PswdEditRoute(navController: NavHostController, id: String?) {
    val vm: PswdEditViewModel = viewModel(key = "pswd_edit/$id", factory = routeViewModelFactory { PswdEditViewModel(id) })
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val focusRequester = remember { FocusRequester() }
    val content = PasswordEditContent(
        vm.loadingFlagLiveData.collectAsMutableState(),
        id == null,
        focusRequester,
        vm,
        vm.errorFlagLiveData.collectAsMutableState(),
        vm.titleLiveData.collectAsMutableState(),
        vm.urlLiveData.collectAsMutableState(),
        vm.usernameLiveData.collectAsMutableState(),
        vm.passwordLiveData.collectAsMutableState(),
        vm.passwordVisible.collectAsMutableState(),
        vm.noteLiveData.collectAsMutableState(),
        vm.tagsLiveData.collectAsMutableState(),
    )
    val title = StringResources.localized(if (id == null) "New Password" else "Edit Password")
    Scaffold(topBar = {
        BackTopBar(title, navController) {
            app.evbefen.ui.NoteScreenLambda(vm.savingFlagLiveData.collectAsMutableState(), scope, vm, context, navController,
                vm.combinedState.collectAsMutableState(), 0).invoke(b0.o0.a, currentComposer, 0)
        }
    }) { padding -> content(padding) }

    val showGenerator by vm.showGenerator.collectAsState()
    if (showGenerator) {
        ComposeComponents.passwordGeneratorOptions(
            onDismiss = { FlagToggleAction(2, vm)() },
            onUse = { password -> PswdEditHandler(6, vm)(password) },
        )
    }
}

/** The plugin list. */
@Composable
fun PluginsDialog(navController: NavHostController) = PluginNavHost(navController)

/**
 * Version history of one item; the page loads the revisions itself and starts from the details the
 * opening page left in [EntryDefaults] (taken once, as the route's compiled form does).
 */
@Composable
fun RevisionsDialog(fileId: String, fileType: String, navController: NavHostController) {
    val details = remember { EntryDetails(EntryDefaults.title, EntryDefaults.content, EntryDefaults.subtitle, EntryDefaults.extras) }
    EntryScreen(navController, fileId, fileType, details.title, details.content, details.subtitle, details.extras)
}

@Composable
fun PswdByDomainDialog(rootDomain: String, navController: NavHostController) = DomainScreen(navController, rootDomain)

@Composable
fun LocalDataDeleteDialog(navController: NavHostController) = FactoryResetRoute(navController)

/**
 * The recovery key as text ([DetailScreenLambda] case 1): copy it, then confirm it was saved
 * (recovery_confirm/text).
 */
@Composable
fun LocalRecoveryTextKeyDialog(navController: NavHostController) {
    val keyState = remember { mutableStateOf(CryptoMgr.getRecoveryKeyBase64().orEmpty()) }
    val context = LocalContext.current
    Scaffold(topBar = { BackTopBar(StringResources.localized("Text Key Recovery"), navController) }) { padding ->
        DetailScreenLambda(keyState, context, navController, 1).invoke(padding, currentComposer, 0)
    }
}

/** Import of a Google Authenticator export: [twoFaImportScaffoldContent]; the page closes once imported. */
@Composable
fun TwoFaImportDialog(navController: NavHostController) {
    val vm: TwoFAImportViewModel = viewModel()
    val imported by vm.imported.collectAsState()
    LaunchedEffect(imported) { if (imported) navController.popBackStack() }
    val scope = rememberCoroutineScope()
    @Suppress("UNCHECKED_CAST")
    val content = twoFaImportScaffoldContent(
        { navController.popBackStack() },
        vm.entries.collectAsMutableState() as androidx.compose.runtime.MutableState<List<Any?>>,
        vm.inputText.collectAsMutableState(),
        vm.error.collectAsMutableState(),
        vm,
        vm.importing.collectAsMutableState(),
        scope,
    )
    Scaffold(topBar = { BackTopBar(StringResources.localized("Import 2FA"), navController) }) { padding -> content(padding) }
}

/**
 * The devices tab: the first commit's body ([app.evbefen.ui.NoteScreenLambda] branch 6: the pending
 * decryption requests of every app, then the devices and apps of this account, newest use first,
 * as the view model sorts them). A tapped row is selected and its sheet flag set; the sheet shows
 * that device as the list has it now, refreshed after each [ApsViewModel] fetch (a scope change
 * ends with one). The clock ticks each second for the rows' unlock countdowns. The menu button
 * opens the main menu and the scan button starts [onScan].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DevicesScreen(navController: NavHostController, openMenu: () -> Unit, onScan: () -> Unit) {
    val vm: ApListViewModel = viewModel()
    val scope = rememberCoroutineScope()
    val selected = remember { mutableStateOf<ApItem?>(null) }
    val sheetOpen = remember { mutableStateOf(false) }
    val tick = remember { androidx.compose.runtime.mutableIntStateOf(0) }
    val deleting = remember { mutableStateOf(false) }
    val scopeOpen = remember { mutableStateOf(false) }
    val apsVm: ApsViewModel = viewModel()
    val context = LocalContext.current
    val unlocked by DeviceUnlockMgr.unlockedCount.collectAsState()
    LaunchedEffect(Unit) { vm.refresh(false); apsVm.refreshDeviceList() }
    val apsFetches by apsVm.listFetches.collectAsState()
    LaunchedEffect(unlocked, apsFetches) { vm.refresh(true) }
    LaunchedEffect(Unit) { while (true) { kotlinx.coroutines.delay(1000L); tick.intValue++ } }
    val content = app.evbefen.ui.NoteScreenLambda(
        vm.apsFlow.collectAsMutableState(), tick, selected, sheetOpen,
        vm.busyFlow.collectAsMutableState(), vm.refreshingFlow.collectAsMutableState(),
    )

    Scaffold(topBar = {
        TopAppBar(
            title = { Text(StringResources.localized("Devices")) },
            navigationIcon = { IconButton(onClick = openMenu) { Icon(Icons.Filled.Menu, null) } },
            actions = { IconButton(onClick = onScan) { Icon(Icons.Filled.QrCodeScanner, null) } },
        )
    }) { padding -> content(padding, androidx.compose.runtime.currentComposer, 0) }

    val aps by vm.apsFlow.collectAsState()
    selected.value?.takeIf { sheetOpen.value }?.let { chosen ->
        val ap = aps.firstOrNull { (it as? ApItem)?.id == chosen.id } as ApItem? ?: chosen
        val name = remember(ap.id) { mutableStateOf(ap.name) }
        androidx.compose.material3.ModalBottomSheet(onDismissRequest = { sheetOpen.value = false }) {
            tick.intValue // the unlock countdown redraws each second
            app.evbefen.ui.ItemSheetContent(
                ap, name.value, { name.value = it }, { scopeOpen.value = true }, r0.v0_2(deleting, 22),
                {
                    sheetOpen.value = false
                    scope.launch {
                        vm.renameDevice(ap.id, name.value.trim())
                        // The scope picker sends apsVm's copy of the name: it takes the list's.
                        val shown = vm.apsFlow.value.firstOrNull { (it as? ApItem)?.id == ap.id } as ApItem?
                        if (shown != null) apsVm.accessPoints.find { it.id == ap.id }?.name = shown.name
                    }
                }, context,
                { DeviceUnlockMgr.lock(ap.id); selected.value = null }, ApsLambda(apsVm, ap, selected),
            )(this, currentComposer, 0)
        }
        app.evbefen.ui6.ItemPickerScreens.showItemPicker(scopeOpen.value, ap.scope.orEmpty(),
            ApsLambda(apsVm, mutableStateOf(ap.id), scopeOpen, 1)) { scopeOpen.value = false }
        if (deleting.value) AlertDialog(
            onDismissRequest = { deleting.value = false },
            title = { Text(StringResources.localized("Delete")) },
            text = { app.evbefen.ui.ContentLambda(ap.displayName, 20)(currentComposer, 0) },
            confirmButton = {
                TextButton(onClick = {
                    deleting.value = false
                    sheetOpen.value = false
                    scope.launch { vm.removeDevice(ap.id) }
                }) { Text(StringResources.localized("Delete")) }
            },
            dismissButton = { TextButton(onClick = { deleting.value = false }) { Text(StringResources.localized("Cancel")) } },
        )
    }
}
