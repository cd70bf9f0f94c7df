/*
 * Permanently deletes the named item on the IO dispatcher, then, back in the caller's context,
 * shows a short toast only when the deletion reports success; a failure shows nothing.
 */
package app.evbefen.ui3

import android.content.Context
import android.widget.Toast
import app.evbefen.ui6.AppContextHolder
import app.evbefen.viewmodels.FileItemsViewModel
import app.evbefen.viewmodels.PermanentDeleteFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import url.StringResources

internal suspend fun DeleteItemPermanently(
    repository: FileItemsViewModel,
    itemName: String,
    context: Context
) {
    val success = withContext(Dispatchers.IO) {
        PermanentDeleteFile(itemName, repository)()
    }
    if (success) {
        val appContext = AppContextHolder.appContext
        val item = Toast.makeText(
            context,
            if (appContext != null) StringResources.translate(appContext, "Item deleted permanently") else "Item deleted permanently",
            0
        )
        item.show()
    }
}
