package app.evbefen.viewmodels

import androidx.lifecycle.ViewModel
import app.evbefen.models.AliasList
import app.evbefen.services.CryptoMgr
import app.evbefen.ui6.AppContextHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import url.StringResources

/** The profile page's view model (logs as ProfileVM). */
typealias ProfileViewModel = AccountViewModel

/**
 * The profile page (route "profile"): the Safe ID, the nickname row and the linked aliases. The
 * jobs are AliasLoadJob (list), UpdateNicknameAction (nickname) and DeleteAliasCoroutine (delete).
 */
class AccountViewModel : ViewModel() {
    val safeId: String? get() = CryptoMgr.safeId

    /** Nickname row: whether it is being edited, and its input, which starts as the stored nickname. */
    val editingState = MutableStateFlow(false)
    val nicknameInput = MutableStateFlow(CryptoMgr.getNickname() ?: "")
    val nicknameState: MutableStateFlow<String> get() = nicknameInput
    val _inputText: MutableStateFlow<String> get() = nicknameInput
    val savingFlag = MutableStateFlow(false)
    val updatedFlag = MutableStateFlow(false)

    /** Linked aliases; requestCounter numbers the list requests so only the newest one lands. */
    val aliases = MutableStateFlow(AliasList.empty)
    val aliasListState: StateFlow<AliasList> get() = aliases
    val aliasesLoading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> get() = aliasesLoading
    var requestCounter = 0L

    /** A delete waits while the list it acts on is loading, and runs one at a time. */
    val busyState: StateFlow<Boolean> get() = aliasesLoading
    val deletingFlag = MutableStateFlow(false)
    var deleteEpoch = 0L

    /**
     * The delete-alias dialog's error line, and the flag that closes that dialog once the alias
     * list has changed (AccountSettingsScreen collects both).
     */
    val error = MutableStateFlow<String?>(null)
    val aliasesChanged = MutableStateFlow(false)

    suspend fun load() = AliasLoadJob(this)()

    suspend fun refresh() = AliasLoadJob(this)()

    suspend fun refreshAliases() = AliasLoadJob(this)()

    /** The text in the app's language; without an app context, as given. */
    fun appStr(text: String): String =
        AppContextHolder.context?.let { StringResources.localized(it, text) } ?: text
}
