/*
 * Removes a password item for the current user: a shared item is left through ShareMgr, and any
 * other item, including a null one, is deleted through the view model. Only on success is a short
 * toast shown and the screen popped; on failure nothing visible happens.
 */
package app.evbefen.ui

import android.content.Context
import android.widget.Toast
import androidx.navigation.NavController
import app.evbefen.ui6.AppContextHolder
import app.evbefen.models.PswdItem
import app.evbefen.services.ShareMgr
import app.evbefen.viewmodels.PswdDetailViewModel
import url.StringResources

suspend fun exitShareOrDelete(
	item: PswdItem?,
	shareId: String,
	viewModel: PswdDetailViewModel,
	context: Context,
	navController: NavController
) {
	var success: Boolean
	// A null item takes the delete branch, because both shared checks require a non-null item.
	success = if (item != null && item.isShared()) {
		ShareMgr.exitShare(shareId)
	} else {
		viewModel.deletePassword()
	}
	if (success) {
		val action: String
		action = if (item != null && item.isShared()) "Share exited" else "Deleted"
		// Translate through the app-wide context when it is available
		val appContext = AppContextHolder.context
		val message = if (appContext != null) StringResources.get(appContext, action) else action
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
		navController.popBackStack()
	}
}
