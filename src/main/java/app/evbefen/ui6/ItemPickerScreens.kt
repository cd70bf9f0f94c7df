/*
 * Builds two pickers. The first is a dialog that loads every stored 2FA, password and note file
 * into display rows, splits them by type and passes them, with selection and tab state seeded from
 * the current scope, to FileAccessScreen, which reports back through onApply. The second is a
 * sharing screen that mirrors a ShareViewModel's flows as state and feeds them to its scaffold
 * content.
 */
package app.evbefen.ui6

import app.evbefen.services.LocalFileMgr
import app.evbefen.services.MsgPack
import app.evbefen.ui7.ApsLambda
import app.ui2.ItemHolder
import app.ui2.FileAccessScreen
import app.evbefen.viewmodels.ShareViewModel
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import url.StringResources.stringResource

object ItemPickerScreens {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun showItemPicker(
        show: Boolean,
        currScope: Set<String>,
        onApply: ApsLambda,
        onDismiss: () -> Unit
    ) {
        // The return comes before any remember, so the dialog's state is dropped while it is
        // hidden. Each opening therefore re-seeds the selection from currScope and resets the tab
        // to 0.
        if (!show) return
        val selIds = remember(show) { mutableStateOf<List<String>>(currScope.toList()) }
        val tab = remember { mutableIntStateOf(0) }
        // Read once per opening; files added while the dialog is up do not appear until it is
        // reopened.
        val items = remember {
            val list = mutableListOf<ItemHolder>()
            listOf("2fa", "password", "note").forEach { type ->
                LocalFileMgr.getFiles(type).forEach { lf ->
                    val msg = MsgPack.unpack(lf.dataPlain) as? Map<String, Any>
                    // 2FA entries take their title from key l; other types try title, then t. For
                    // example, a note with only t = "Work" shows Work.
                    val title = if (type == "2fa") msg?.get("l") as? String ?: lf.id else (msg?.get("title") ?: msg?.get("t")) as? String ?: lf.id
                    // The extra text comes from key i for 2FA and from url or u for passwords;
                    // notes always get an empty string.
                    val extra = if (type == "2fa") msg?.get("i") as? String ?: "" else if (type == "password") (msg?.get("url") ?: msg?.get("u")) as? String ?: "" else ""
                    list.add(ItemHolder(lf.id, title, extra, type))
                }
            }
            list
        }

        val tfaList = remember(items) { items.filter { it.type == "2fa" } }
        val pwList = remember(items) { items.filter { it.type == "password" } }
        val noteList = remember(items) { items.filter { it.type == "note" } }
        val categories = listOf(
            Triple("2fa", stringResource("2FA"), tfaList),
            Triple("password", stringResource("Passwords"), pwList),
            Triple("note", stringResource("Notes"), noteList)
        )

        BasicAlertDialog(
            onDismissRequest = onDismiss,
            properties = PaletteDefaults.dialogProperties,
            content = { FileAccessScreen(categories, selIds, tab, onDismiss, onApply, 1).invoke() }
        )
    }

    @Composable
    fun pickerScreen(navController: NavController, fId: String, type: String) {
        val vm: ShareViewModel = viewModel(factory = ShareViewModelFactory(1, fId, type))
        val recs = vm.recipients.collectAsState()
        val loading = vm.loadingLive.collectAsState()
        val sharing = vm.sharingLive.collectAsState()
        val error = vm.errorLive.collectAsState()
        val allUsers = vm.recipientsLive.collectAsState()
        val recentUsers = vm.recentUsersLive.collectAsState()
        val permission = vm.permission.collectAsState()
        val done = vm.shareDoneLive.collectAsState()
        // Keyed on the done value, so ShareDoneEffect runs again each time that flag changes.
        LaunchedEffect(done.value) { ShareDoneEffect(vm, navController, done) }

        Scaffold(
            topBar = { app.evbefen.ui3.ScreenContentLambda(navController, 29).invoke(currentComposer, 0) },
            content = { SettingsContent(recs, sharing, error, vm, loading, recentUsers, allUsers, permission)(it) }
        )
    }
}
