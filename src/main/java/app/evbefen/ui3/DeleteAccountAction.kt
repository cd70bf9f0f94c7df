/*
 * Runs the account-deletion request off the main thread. Once it returns, it closes the
 * confirmation and progress UI, then either navigates to the user_delete route or shows a short
 * failure toast.
 */
package app.evbefen.ui3

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import url.StringResources
import app.evbefen.ui6.AppContextHolder
import app.evbefen.viewmodels.SettingsViewModel as BackupViewModel
import app.evbefen.viewmodels.RequestAccountDeletion
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DeleteAccountAction(
    viewModel: BackupViewModel,
    onNavigate: NavController,
    context: Context,
    inProgress: MutableState<Boolean>,
    showConfirm: MutableState<Boolean>,
) {
    val userDeleteState =
        withContext(Dispatchers.IO, RequestAccountDeletion(2, null))
    // Both flags are cleared before branching, so the spinner and dialog close on success and on
    // failure alike.
    inProgress.value = false
    showConfirm.value = false
    if (userDeleteState != null) {
        // Uri.encode keeps the returned value a single path segment; for example, a/b becomes
        // a%2Fb.
        onNavigate.navigate("user_delete/" + Uri.encode(userDeleteState))
    } else {
        Toast.makeText(
            context,
            AppContextHolder.appContext?.let { StringResources.localize(
                it,
                "Failed to start deletion process"
            ) } ?: "Failed to start deletion process",
            Toast.LENGTH_SHORT
        ).show()
    }
}
