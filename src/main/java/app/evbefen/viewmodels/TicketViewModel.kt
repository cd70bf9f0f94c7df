/*
 * Holds the state behind the support-ticket screens: the current account's ticket list, a
 * new-ticket form, and one ticket's detail with a comment draft, each exposed as a read-only
 * StateFlow over a private mutable one. Every suspend operation first calls syncAccount, which
 * wipes all state when the signed-in account differs from the one last seen. It then asks
 * TixUnread for a ticket whose account must match before calling TixAPI. After each API call the
 * coroutine checks for cancellation and re-checks the account, and for detail work loadToken, so
 * results that arrive for an account or load that is no longer current are dropped. Busy flags are
 * cleared in finally blocks only while the request is still the current one.
 */
package app.evbefen.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.evbefen.models.TixDetail
import app.evbefen.models.TixItem
import app.evbefen.services.Logger
import app.evbefen.services.TixAPI
import app.evbefen.services.TixAccount
import app.evbefen.services.TixUnread
import screens.AppContextHolder
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.coroutineContext
import localization.StringResolver
import svg.ToastKind
import svg.ToastPresenter

class TicketViewModel : ViewModel() {
    // Ticket list
    private val _tickets = MutableStateFlow<List<TixItem>>(emptyList())
    val tickets: StateFlow<List<TixItem>> = _tickets.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * The account seen by the last syncAccount, taken at construction so the first sync in init
     * resets nothing unless the account has changed since.
     */
    private var account: TixAccount? = TixAccount.current()
    /**
     * Bumped by each loadDetail and each account switch; detail and comment requests compare their
     * captured value to it. For example, loadDetail("a") takes 5 and loadDetail("b") takes 6, so
     * a's late result sees 5 != 6 and is dropped.
     */
    private var loadToken = 0L
    /**
     * The TixUnread ticket the shown detail was loaded under; it is set only when a detail loads
     * successfully and is read by onDetailViewed.
     */
    private var detailTicket: TixUnread.Ticket? = null

    // Create ticket form
    private val _selectedType = MutableStateFlow("bug")
    val selectedType: StateFlow<String> = _selectedType.asStateFlow()

    private val _subject = MutableStateFlow("")
    val subject: StateFlow<String> = _subject.asStateFlow()

    private val _body = MutableStateFlow("")
    val body: StateFlow<String> = _body.asStateFlow()

    private val _isSubmitting = MutableStateFlow(false)
    val isSubmitting: StateFlow<Boolean> = _isSubmitting.asStateFlow()

    // Ticket detail
    private val _currentTicket = MutableStateFlow<TixDetail?>(null)
    val currentTicket: StateFlow<TixDetail?> = _currentTicket.asStateFlow()

    private val _isLoadingDetail = MutableStateFlow(false)
    val isLoadingDetail: StateFlow<Boolean> = _isLoadingDetail.asStateFlow()

    // Detail comment
    private var detailTicketId: String? = null

    private val _comment = MutableStateFlow("")
    val comment: StateFlow<String> = _comment.asStateFlow()

    private val _isSendingComment = MutableStateFlow(false)
    val isSendingComment: StateFlow<Boolean> = _isSendingComment.asStateFlow()

    private val _commentError = MutableStateFlow<String?>(null)
    val commentError: StateFlow<String?> = _commentError.asStateFlow()

    init {
        // Constructing the view model starts a list fetch; clearing the view model cancels it with
        // viewModelScope.
        viewModelScope.launch {
            loadTickets()
        }
    }

    fun resetForm() {
        _selectedType.value = "bug"
        _subject.value = ""
        _body.value = ""
    }

    /**
     * On a change, bumping loadToken makes in-flight detail and comment results stale, and
     * clearing every busy flag here means their finally blocks need not. A null return means no
     * account, and every caller then does nothing.
     */
    fun syncAccount(): TixAccount? {
        val current = TixAccount.current()
        if (current != account) {
            account = current
            loadToken++
            detailTicketId = null
            detailTicket = null
            _tickets.value = emptyList()
            _currentTicket.value = null
            _comment.value = ""
            _commentError.value = null
            _isLoading.value = false
            _isLoadingDetail.value = false
            _isSubmitting.value = false
            _isSendingComment.value = false
            resetForm()
            TixUnread.shared.accountChanged()
        }
        return current
    }

    /**
     * Whitespace-only input fails, so a subject of "  " is rejected.
     */
    fun isFormValid(): Boolean =
        _subject.value.isNotBlank() && _body.value.isNotBlank()

    /**
     * Load the current account's ticket list and refresh unread state.
     */
    suspend fun loadTickets() {
        val requestAccount = syncAccount() ?: return
        // Returning before the try leaves the running load's flag alone, because finally does not
        // run for this call.
        if (_isLoading.value) return
        _isLoading.value = true
        try {
        Logger.info("[TixVM] 載入工單列表", "TixVM")
        // These early returns still reach finally, so isLoading is cleared.
        val requestTicket = TixUnread.shared.ticket() ?: return
        if (requestTicket.account != requestAccount) return
        val result = TixAPI.list(requestAccount)
        // If the scope was cancelled during the request, this throws CancellationException and
        // skips the fold, while finally still runs.
        coroutineContext.ensureActive()
        // A changed account means this list belongs to the old one, whose state syncAccount has
        // already cleared.
        if (syncAccount() != requestAccount) return
        result.fold(
            onSuccess = { list ->
                _tickets.value = list
                TixUnread.shared.observe(requestTicket, list)
                Logger.success("[TixVM] 載入 ${list.size} 個工單", "TixVM")
            },
            onFailure = { e ->
                Logger.error("[TixVM] 載入工單失敗: $e", "TixVM")
                ToastPresenter.showError(AppContextHolder.context?.let { ctx ->
                    StringResolver.resolve(ctx, "Failed to load tickets")
                } ?: "Failed to load tickets")
            }
        )
        } finally {
            // After a switch, syncAccount has already set this to false, and a load for the new
            // account may have set it back to true.
            if (syncAccount() == requestAccount) {
                _isLoading.value = false
            }
        }
    }

    /** Load details for a single ticket. */
    suspend fun loadDetail(uuid: String) {
        val requestAccount = syncAccount() ?: return
        // Taken before anything else, so any earlier detail load, for any uuid, becomes stale.
        val token = ++loadToken
        // Draft, error and sending flag survive only a reload of the same ticket; a different
        // ticket starts clean and is not blocked by a comment still posting to the old one.
        if (detailTicketId != uuid) {
            _comment.value = ""
            _commentError.value = null
            _isSendingComment.value = false
        }
        detailTicketId = uuid
        // Clearing the shown detail first makes the screen show loading rather than the previous
        // ticket.
        detailTicket = null
        _currentTicket.value = null
        _isLoadingDetail.value = true
        try {
        Logger.info("[TixVM] 載入工單詳情: $uuid", "TixVM")
        val requestTicket = TixUnread.shared.ticket() ?: return
        if (requestTicket.account != requestAccount) return
        val result = TixAPI.detail(uuid, requestAccount)
        coroutineContext.ensureActive()
        // Both the account and the token must still match, or the result is dropped.
        if (syncAccount() != requestAccount || token != loadToken) return
        result.fold(
            onSuccess = { detail ->
                detailTicket = requestTicket
                _currentTicket.value = detail
                TixUnread.shared.observe(requestTicket, detail)
                Logger.success("[TixVM] 工單詳情已載入", "TixVM")
            },
            onFailure = { e ->
                Logger.error("[TixVM] 載入工單詳情失敗: $e", "TixVM")
                ToastPresenter.showError(AppContextHolder.context?.let { ctx ->
                    StringResolver.resolve(ctx, "Failed to load ticket details")
                } ?: "Failed to load ticket details")
            }
        )
        } finally {
            // Only the newest load clears the flag; an older one finishing late would otherwise
            // hide the newer one's progress.
            if (syncAccount() == requestAccount && token == loadToken) {
                _isLoadingDetail.value = false
            }
        }
    }

    fun onDetailViewed(detail: TixDetail) {
        if (syncAccount() == null) return
        // Marks as viewed only a detail equal to the one held and matching the requested uuid;
        // detailTicket stays null until a load succeeds.
        if (_currentTicket.value == detail && detailTicketId == detail.uuid) {
            detailTicket?.let { TixUnread.shared.viewed(it, detail) }
        }
    }

    /** Submit a new ticket. Returns `true` on success. */
    suspend fun submitTicket(): Boolean {
        val requestAccount = syncAccount() ?: return false
        // Rejected calls return before the try, so they never touch isSubmitting.
        if (!isFormValid() || _isSubmitting.value) return false
        _isSubmitting.value = true
        try {
        Logger.info("[TixVM] 提交工單: ${_selectedType.value}", "TixVM")
        val requestTicket = TixUnread.shared.ticket() ?: return false
        if (requestTicket.account != requestAccount) return false
        val result = TixAPI.create(
            cat = _selectedType.value,
            title = _subject.value,
            content = _body.value,
            account = requestAccount
        )
        coroutineContext.ensureActive()
        // On success the form resets and loadTickets is awaited inside the fold, so isSubmitting
        // stays true through that reload; the reload is skipped if a list load is already running.
        if (syncAccount() != requestAccount) return false
        return result.fold(
            onSuccess = { newUuid ->
                Logger.success("[TixVM] 工單已建立: $newUuid", "TixVM")
                ToastPresenter.show(AppContextHolder.context?.let { ctx ->
                    StringResolver.resolve(ctx, "Ticket submitted")
                } ?: "Ticket submitted", ToastKind.SUCCESS)
                resetForm()
                TixUnread.shared.created(requestTicket, newUuid)
                loadTickets()
                true
            },
            onFailure = { e ->
                Logger.error("[TixVM] 提交工單失敗: $e", "TixVM")
                ToastPresenter.showError(AppContextHolder.context?.let { ctx ->
                    StringResolver.resolve(ctx, "Failed to submit ticket")
                } ?: "Failed to submit ticket")
                false
            }
        )
        } finally {
            // Same rule as loadTickets: after an account switch, syncAccount owns the flag.
            if (syncAccount() == requestAccount) {
                _isSubmitting.value = false
            }
        }
    }

    /** Append a follow-up comment to the current ticket. */
    suspend fun addComment(uuid: String): Boolean {
        val requestAccount = syncAccount() ?: return false
        // The untrimmed text is kept so the draft can be compared later, while the trimmed text is
        // sent. For example, a draft "hi " sends "hi" and is cleared only if it is still "hi ".
        val requestBody = _comment.value
        val trimmed = requestBody.trim()
        if (trimmed.isEmpty()) return false
        // Posts only to the ticket that is both requested and loaded, and only one at a time.
        if (_isSendingComment.value || detailTicketId != uuid || _currentTicket.value?.uuid != uuid) return false
        // Captured, not incremented; any loadDetail during the post makes this result stale.
        val token = loadToken
        _commentError.value = null
        _isSendingComment.value = true
        return try {
            Logger.info("[TixVM] 添加評論至工單: $uuid", "TixVM")
            val result = TixAPI.addComment(uuid, trimmed, requestAccount)
            coroutineContext.ensureActive()
            // A stale result returns false even if the server accepted the comment, and it leaves
            // the draft untouched.
            if (syncAccount() != requestAccount || token != loadToken || detailTicketId != uuid) return false
            result.fold(
                onSuccess = {
                    Logger.success("[TixVM] 評論已添加", "TixVM")
                    // Preserve text entered while the request was in flight.
                    if (_comment.value == requestBody) {
                        _comment.value = ""
                    }
                    _isSendingComment.value = false
                    loadDetail(uuid)
                    true
                },
                onFailure = { e ->
                    Logger.error("[TixVM] 添加評論失敗: $e", "TixVM")
                    _commentError.value = AppContextHolder.context?.let { ctx ->
                        StringResolver.resolve(ctx, "Failed to add comment")
                    } ?: "Failed to add comment"
                    false
                }
            )
        } finally {
            // Cleared while this ticket is still the one shown, even after a reload of it bumped
            // loadToken (the success branch's own, or one that made this result stale): loadDetail
            // keeps the flag for the same ticket and resets it for another.
            if (syncAccount() == requestAccount && detailTicketId == uuid) {
                _isSendingComment.value = false
            }
        }
    }

    // The names the ticket screens read: the list (TixScreen), the new-ticket form (SupportRoute)
    // and the detail page with its comment box (DetailScreen).
    val listLoading: StateFlow<Boolean> get() = isLoading
    val ticketTypeFlow: StateFlow<String> get() = selectedType
    val ticketTitleFlow: StateFlow<String> get() = subject
    val ticketBodyFlow: StateFlow<String> get() = body
    val submittingFlow: StateFlow<Boolean> get() = isSubmitting
    val ticketDetailFlow: StateFlow<TixDetail?> get() = currentTicket
    val detailLoadingFlow: StateFlow<Boolean> get() = isLoadingDetail
    val commentDraftFlow: StateFlow<String> get() = comment
    val commentingFlow: StateFlow<Boolean> get() = isSendingComment
    val commentErrorFlow: StateFlow<String?> get() = commentError

    /**
     * Shares loadTickets' guard, so it does nothing while a list load runs.
     */
    suspend fun refresh() = loadTickets()

    fun resetDraft() = resetForm()

    fun setType(type: String) {
        _selectedType.value = type
    }

    /**
     * Writes the form's subject, which must be non-blank for isFormValid.
     */
    fun setIssueDesc(text: String) {
        _subject.value = text
    }

    /**
     * Writes the form's body, which must also be non-blank for isFormValid.
     */
    fun setDeviceInfo(text: String) {
        _body.value = text
    }

    suspend fun submit(): Boolean = submitTicket()

    suspend fun loadTicketDetail(uuid: String) = loadDetail(uuid)

    /**
     * Text typed while a post is in flight is kept, because addComment clears the draft only if it
     * is unchanged.
     */
    fun updateCommentDraft(text: String) {
        _comment.value = text
    }

    /**
     * Returns false for an empty draft, for a ticket not currently loaded, or while another
     * comment is posting.
     */
    suspend fun postComment(uuid: String): Boolean = addComment(uuid)
}
