package app.evbefen.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.evbefen.models.RecipientPk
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
    private var pendingToken: Any? = null  // owner token, set in shareWith()
    private var currentToken: Any? = null
    private var guard: (() -> Boolean)? = null
    private var active = true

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
    private val loading = MutableStateFlow(false)
    val loadingLive: StateFlow<Boolean> = loading.asStateFlow()
    private val sharing = MutableStateFlow(false)
    fun setSharing(v: Boolean) { sharing.value = v }
    val sharingLive: StateFlow<Boolean> = sharing.asStateFlow()
    private val error = MutableStateFlow<String?>(null)
    val errorLive: StateFlow<String?> = error.asStateFlow()
    private val recipients = MutableStateFlow<List<RecipientPk>>(emptyList())
    val recipientsLive: StateFlow<List<RecipientPk>> = recipients.asStateFlow()
    private val recentUsers = MutableStateFlow<List<RecipientPk>>(emptyList())
    val recentUsersLive: StateFlow<List<RecipientPk>> = recentUsers.asStateFlow()
    val title = MutableStateFlow("r")
    private val shareDone = MutableStateFlow(false)
    fun setShareDone(v: Boolean) { shareDone.value = v }
    val shareDoneLive: StateFlow<Boolean> = shareDone.asStateFlow()

    init {
        // Loaded once, when the view model is created.
        recentUsers.value = ShareMgr.loadRecentUsers()
    }

    fun shareWith(safeId: String, recipientKey: String) {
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

        // Guard that reports whether this request may still proceed.
        val g = API._requestGuard {
            // Only the latest request clears loading, so an older one that finishes late leaves a
            // newer request's spinner alone.
            if (pendingToken === shareToken) {
                loading.value = false
            }
        }
        loading.value = true
        error.value = null
        // Runs in viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launch { shareToRecipient(g, safeId, this@ShareViewModel, recipientKey, shareToken) }
    }
}
