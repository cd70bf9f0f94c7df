/*
 * Handles the share screen's actions, chosen by the action index given at construction: index 0
 * passes the typed recipient to the view model, indexes 1 and 2 set the permission string, and any
 * other index starts sharing the current file. Starting a share reads and writes flags on the
 * shared ShareViewModel (active, sharing, loading, currentToken, guard) and needs at least one
 * recipient and a permission of "r" or "rw". It then builds a guard from API._requestGuard around
 * an ActionLambda and launches the sending coroutine in the view model's scope.
 */
package app.evbefen.share

import androidx.lifecycle.viewModelScope
import app.evbefen.ui.ActionLambda
import app.evbefen.services.API
import app.evbefen.services.LocalFileMgr
import app.evbefen.passwordgen.BannerManager
import app.evbefen.ui6.AppContextHolder
import url.StringResources
import kotlinx.coroutines.launch
import app.evbefen.viewmodels.sendToEachCoroutine as ShareFileCoroutine
import app.evbefen.viewmodels.ShareViewModel

class FileShareLambda
            (
    private val viewModel: ShareViewModel,
    private val actionIndex: Int
) : Function0<Unit>
{
    override fun invoke() {
        when (actionIndex) {
            0 -> {
                val input = viewModel.input.value
                // Whitespace-only input trims to an empty id and does nothing; for input "  abc "
                // the trimmed "abc" and the untrimmed text are both passed on.
                val safeId = input.trim().toString()
                if (safeId.isNotEmpty()) {
                    viewModel.shareWith(safeId, input)
                }
            }
            1 -> { viewModel.permission.value = "r" }  // read permission
            2 -> { viewModel.permission.value = "rw" }  // read-write permission
            else -> {
                // Returns at once when the view model is inactive.
                if (!viewModel.active) {
                    return
                }
                // Stops a second start while a share or a load is running; `== true` treats a null
                // flag as false.
                if (viewModel.sharing.value == true || viewModel.loading.value == true) {
                    return
                }

                // toList makes a new list, so later edits to the recipients state do not change
                // what this run sends.
                val recipientsList = viewModel.recipients.value.toList()
                // A null permission becomes "", which fails the check below, so only "r" or "rw"
                // can start a share.
                val permission = viewModel.permission.value ?: ""

                if (recipientsList.isNotEmpty() && (permission == "r" || permission == "rw")) {
                    // The file is looked up by the view model's currentUserId; a missing file or
                    // missing key ends the action with no banner.
                    val fileId = viewModel.currentUserId
                    val file = LocalFileMgr.getFile(fileId)
                    if (file == null) {
                        return
                    }

                    val fileKey = file.dataFilekey
                    if (fileKey == null) {
                        return
                    }

                    // The clone, not the file's own key, is handed to ActionLambda.
                    val clonedFileKey = fileKey.clone()
                    val fileType = file.type

                    // Files of type "2fa" are refused with a banner; the text is localized only
                    // when an app context is available, and otherwise the English literal is
                    // shown.
                    if (fileType == "2fa") {
                        val context = AppContextHolder.context
                        BannerManager.showDanger(
                            if (context != null) StringResources.localize(
                                context,
                                "2FA files cannot be shared"
                            ) else "2FA files cannot be shared"
                        )
                    } else {
                        // A non-null shareId marks the file as already shared, so a second share
                        // is refused.
                        if (file.shareId != null) {
                            val context = AppContextHolder.context
                            BannerManager.showDanger(
                                if (context != null) StringResources.localize(
                                    context,
                                    "File is already shared"
                                ) else "File is already shared"
                            )
                        } else {
                            // Start sharing
                            val localToken = Any()
                            // The same token instance is stored on the view model and handed to
                            // both ActionLambda and the coroutine, so each run has its own
                            // identity.
                            viewModel.currentToken = localToken

                            // Action code 11 selects the ActionLambda behaviour; the lambda is
                            // cast to () -> Boolean before API._requestGuard wraps it.
                            val guard = API._requestGuard(
                                ActionLambda(
                                    viewModel, localToken,
                                    file, clonedFileKey, 11
                                ) as () -> Boolean
                            )
                            // The flags are set before the launch, so a repeated tap returns at
                            // the sharing check even before the coroutine runs.
                            viewModel.sharing.value = true
                            viewModel.shareDone.value = false
                            viewModel.guard = guard

                            // Launch share operation in background
                            viewModel.viewModelScope.launch {
                                // Gets the permission and recipient list read before the launch, not
                                // re-read from the view model.
                                ShareFileCoroutine(
                                    recipientsList, guard, viewModel, permission, localToken
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
