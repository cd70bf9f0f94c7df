package app.evbefen.viewmodels

import app.evbefen.models.AliasList
import app.evbefen.passwordgen.BannerManager
import app.evbefen.passwordgen.BannerKind
import app.evbefen.services.API
import app.evbefen.services.Logger
import app.evbefen.ui6.AppContextHolder
import url.StringResources

private suspend fun ProfileViewModel.deleteAlias(item: AliasList.Item, token: String) {
    val list = aliasListState.value
    // At most one delete runs at a time; calls made while busy are dropped.
    if (busyState.value || deletingFlag.value) return
    // An item that is no longer in the current list is ignored.
    if (!item.isActionable || item !in list.items) return
    val needsToken = list.needsAlias(item)
    // A required alias that is blank stops the call before any request is sent.
    if (needsToken && token.isBlank()) return
    val body = if (item.aliasID != null) {
        linkedMapOf<String, Any>("alias_id" to item.aliasID!!).apply {
            // Include the entered alias only when the list requires it for this item.
            if (needsToken) put("alias", token.trim())
        }
    } else {
        // Without an alias id the masked alias identifies the entry.
        linkedMapOf<String, Any>("alias" to item.mask)
    }
    // Remember the epoch so a result that arrives after a newer action is ignored.
    val generation = deleteEpoch
    deletingFlag.value = true
    val result = API.post("user_delete_alias", body)
    // Cleared before the epoch check, so a stale result still releases the flag.
    deletingFlag.value = false
    if (generation != deleteEpoch) return
    // Refreshes on success and on failure, so the list matches the server before the banner
    // appears.
    refreshAliases()
    // Only the error code is logged, not the full cause.
    result.exceptionOrNull()?.let { cause ->
        Logger.error("[ProfileVM] 刪除別名失敗 cause=${cause.errorCodeOf()}", "ProfileVM")
    }
    // alias_mismatch gets its own message; every other failure tells the user the list was
    // refreshed.
    result.fold(
        onSuccess = {
            BannerManager.addMessage(
                AppContextHolder.context?.let { StringResources.localized(it, "Alias deleted") } ?: "Alias deleted",
                BannerKind.SUCCESS
            )
        },
        onFailure = {
            BannerManager.showDanger(
                if ((it as? API.APIErr.Server)?.errCode == "alias_mismatch") {
                    AppContextHolder.context?.let { context ->
                        StringResources.localized(context, "This email or phone number is not linked to this account")
                    } ?: "This email or phone number is not linked to this account"
                } else {
                    AppContextHolder.context?.let { context ->
                        StringResources.localized(context, "Alias list refreshed. Confirm the alias and try again.")
                    } ?: "Alias list refreshed. Confirm the alias and try again."
                }
            )
        }
    )
}

/** Deletes [item] from the linked aliases; [alias] is the typed alias the list may ask for. */
suspend fun DeleteAliasCoroutine(viewModel: ProfileViewModel, item: AliasList.Item, alias: String) =
    viewModel.deleteAlias(item, alias)
