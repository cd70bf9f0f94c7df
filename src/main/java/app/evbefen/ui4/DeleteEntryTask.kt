/*
 * Returns a coroutine block that asks the view model to delete the entry and, only when
 * deleteEntry reports success, shows a short confirmation toast and then calls o() on
 * navController.
 */
package app.evbefen.ui4

import android.content.Context
import android.widget.Toast
import app.evbefen.ui5.TwoFAEditViewModel
import app.evbefen.viewmodels.deleteEntry
import app.evbefen.ui6.AppContextHolder
import j2.E_2
import kotlinx.coroutines.CoroutineScope
import url.StringResources
import j2.*

// Deletes the entry off the main thread, then confirms and leaves the screen
internal fun DeleteEntryTask(
    viewModel: TwoFAEditViewModel,
    context: Context,
    navController: E_2
): suspend CoroutineScope.() -> Unit = {
    if (viewModel.deleteEntry()) {
        val appContext = AppContextHolder.context
        // Without a stored app context the untranslated text is shown instead of failing.
        val message = if (appContext != null) StringResources.localize(appContext, "Deleted") else "Deleted"
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        navController.o()
    }
}
