package app.evbefen.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.evbefen.models.RecipientPk
import app.evbefen.models.ShareRecent
import app.evbefen.services.API
import app.evbefen.services.CryptoMgr
import app.evbefen.services.ShareMgr
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ShareViewModel(
    val currentUserId: String,
    label: String,
) : ViewModel() {
    internal var pendingToken: Any? = null  // owner token, set in shareWith()
    internal var currentToken: Any? = null
    internal var guard: (() -> Boolean)? = null
    internal var active = true

    fun getCurrentToken(): Any? = currentToken


    /**
     * With the tokens cleared, later identity checks fail, so finishing requests no longer reset
     * loading or sharing. New shares are refused.
     */
    override fun onCleared() {
        active = false
        guard = null
        currentToken = null
        pendingToken = null
    }

    val input = MutableStateFlow("")
    internal val loading = MutableStateFlow(false)
    val loadingLive: StateFlow<Boolean> = loading.asStateFlow()
    internal val sharing = MutableStateFlow(false)
    fun setSharing(v: Boolean) { sharing.value = v }
    val sharingLive: StateFlow<Boolean> = sharing.asStateFlow()
    internal val error = MutableStateFlow<String?>(null)
    val errorLive: StateFlow<String?> = error.asStateFlow()
    internal val recipients = MutableStateFlow<List<RecipientPk>>(emptyList())
    val recipientsLive: StateFlow<List<RecipientPk>> = recipients.asStateFlow()
    private val recentUsers = MutableStateFlow<List<ShareRecent>>(emptyList())
    val recentUsersLive: StateFlow<List<ShareRecent>> = recentUsers.asStateFlow()
    val permission = MutableStateFlow("r")
    internal val shareDone = MutableStateFlow(false)
    fun setShareDone(v: Boolean) { shareDone.value = v }
    val shareDoneLive: StateFlow<Boolean> = shareDone.asStateFlow()

    /** A share is being sent: the recipient list stays as it is meanwhile. */
    val busy: StateFlow<Boolean> get() = sharingLive

    /** Adds the user [safeId] (from a recent share, or typed as [email]) as [shareWith] does. */
    fun addRecipient(safeId: String, email: String?) = shareWith(safeId, email)

    init {
        // Loaded once, when the view model is created.
        recentUsers.value = ShareMgr.loadRecentUsers()
    }

    fun shareWith(safeId: String, recipientKey: String?) {
        if (!active) return
        // One share at a time: calls are ignored while a lookup or a send is in progress.
        if (loading.value || sharing.value) return
        // Reject sharing with yourself or with a recipient that is already added.
        if (safeId == CryptoMgr.getSafeId()) {
            error.value = "Cannot share with yourself"
            return
        }

        // Duplicates are matched by safeId only.
        if (recipients.value.any { it.safeId == safeId }) {
            error.value = "Already added"
            return
        }
        // A fresh token marks this request as the latest one.
        val shareToken = Any().also { pendingToken = it }

        // Guard that reports whether this request may still proceed: only while it is the latest
        // one (ResolveRecipient clears loading for the latest request only).
        val g = API._requestGuard {
            pendingToken === shareToken
        }
        loading.value = true
        error.value = null
        // Runs in viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launch { shareToRecipient(g, safeId, this@ShareViewModel, recipientKey, shareToken) }
    }
}
