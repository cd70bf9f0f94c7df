/*
 * Holds two composables for 2FA entries: the edit page and a list row that copies its current
 * code. The edit page gathers the entry's fields as mutable states for EntryDetailsContent. Save
 * and delete run as coroutines on a scope tied to the page. Local states for the website icon, the
 * secret reveal and the delete dialog connect the top bar, the body and the dialog. The row wraps
 * the shared card in a clickable Box and keeps a copied flag that clears itself after two seconds.
 */
package app.evbefen.ui6

import androidx.compose.foundation.clickable
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.compose.ui.text.AnnotatedString
import app.evbefen.models.TwoFAItem
import app.evbefen.services.ClipboardMgr
import app.evbefen.ui4.DelayedValueUpdater
import app.evbefen.ui4.DeleteEntryTask
import app.evbefen.ui4.EntryDetailsContent
import app.evbefen.ui4.SaveWithToast
import app.evbefen.viewmodels.TwoFAEditViewModel
import kotlinx.coroutines.launch
import url.StringResources

object TwoFAScreens {

    /**
     * A 2FA entry (routes two_fa_edit/{id} and two_fa_detail/{id}): label, issuer, notes and
     * website are edited and saved from the top bar; the secret is read-only; the delete button
     * asks before the entry goes to the trash.
     */
    @Composable
    fun CodeDetailScreen(navController: NavController, id: String) {
        // The key gives each entry id its own view model within the owner, so another id never
        // reuses a model built for a different entry. The factory runs only when no model exists
        // yet under that key.
        val vm: TwoFAEditViewModel = viewModel(key = "two_fa_edit/$id", factory = routeViewModelFactory { TwoFAEditViewModel(id) })
        val context = LocalContext.current
        val uriHandler = LocalUriHandler.current
        val scope = rememberCoroutineScope()
        val canSave by vm.uiState.collectAsState()
        val label = vm.titleState.collectAsMutableState()
        val issuer = vm.issuerState.collectAsMutableState()
        val notes = vm.notesState.collectAsMutableState()
        val website = vm.websiteState.collectAsMutableState()
        val secret = vm.secretState.collectAsMutableState()
        val created = vm.createdState.collectAsMutableState()
        val updated = vm.updatedState.collectAsMutableState()
        val version = vm.versionState.collectAsMutableState()
        val websiteIcon = remember { mutableStateOf<String?>(null) }
        val secretRevealed = remember { mutableStateOf(false) }
        val showDeleteDialog = remember { mutableStateOf(false) }
        // Keyed on the website text, so every edit cancels the run for the previous text and
        // starts DelayedValueUpdater again with website and websiteIcon.
        LaunchedEffect(website.value) { DelayedValueUpdater(website, websiteIcon)(this) }

        Scaffold(topBar = {
            BackTopBar(StringResources.localized("Edit 2FA Code"), navController) {
                // Save is disabled while canSave is false. The save coroutine runs on the page's
                // remembered scope, so it is cancelled if the page leaves composition first.
                TextButton(enabled = canSave, onClick = { scope.launch { SaveWithToast(vm, context, navController)(this) } }) {
                    Text(StringResources.localized("Save"))
                }
            }
        }) { padding ->
            EntryDetailsContent(
                padding, label.value, label, vm, issuer, notes, website, websiteIcon, context, uriHandler,
                secretRevealed, secret, updated, created, version, showDeleteDialog,
            )
        }

        // Confirming clears the flag first, so the dialog closes before DeleteEntryTask starts on
        // the page scope.
        if (showDeleteDialog.value) {
            AlertDialog(
                onDismissRequest = { showDeleteDialog.value = false },
                title = { Text(StringResources.localized("Delete 2FA Code")) },
                text = { Text(StringResources.localized("Are you sure you want to delete this 2FA code? You can find it in trash.")) },
                confirmButton = {
                    TextButton(onClick = {
                        showDeleteDialog.value = false
                        scope.launch { DeleteEntryTask(vm, context, navController)(this) }
                    }) { Text(StringResources.localized("Delete"), color = MaterialTheme.colorScheme.error) }
                },
                dismissButton = {
                    TextButton(onClick = { showDeleteDialog.value = false }) { Text(StringResources.localized("Cancel")) }
                },
            )
        }
    }
}

/** The file ui6/EvbeFenScreens.kt under the object name the 2FA list rows (ui4.TotpItemsContent) call. */
object EvbeFenScreens {
    /**
     * One 2FA row: the first commit's card [app.evbefen.ui4.TwoFAItemCard] (name, address, code,
     * countdown; [onShare] opens the entry) with the search words [totalAccounts] marked; a tap
     * copies the code, and the card says Copied for two seconds.
     */
    @Composable
    fun TwoFAItemCard(item: TwoFAItem, currentCode: String?, totalAccounts: List<String>, secondsRemaining: Int, onShare: () -> Any?) {
        // Each row keeps its own copied flag, so copying one code marks only that card.
        val copied = remember { mutableStateOf(false) }
        // Setting the flag to true restarts the effect, which waits 2000 ms and then clears it. A
        // second tap while the flag is already true does not change the key, so the two seconds
        // are not restarted.
        LaunchedEffect(copied.value) { if (copied.value) { kotlinx.coroutines.delay(2000); copied.value = false } }
        // With no current code the Box takes no clicks, so nothing is copied.
        androidx.compose.foundation.layout.Box(androidx.compose.ui.Modifier.clickable(enabled = currentCode != null) {
            currentCode?.let { ClipboardMgr.copy(it); copied.value = true }
        }) {
            // The countdown fraction is secondsRemaining over the period; for example, 15 of 30
            // seconds gives 0.5. The search words are passed as plain AnnotatedStrings.
            app.evbefen.ui4.TwoFAItemCard(
                item, { onShare() }, totalAccounts.map { AnnotatedString(it) }, copied, currentCode,
                item.needsSync, secondsRemaining.toFloat() / item.period, secondsRemaining,
            )
        }
    }
}
