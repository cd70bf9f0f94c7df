/*
 * Holds the state of an account action that is verified through a link, as flows for the step,
 * loading flag, alias, error, code, message and items. Each request is tagged by startAttempt with
 * a (generation, sequence) pair. A result only counts while isCurrent still matches that pair, and
 * restart or setLink raise the generation so earlier requests drop out. showError turns error
 * codes into localized messages. The launch methods start AliasLoader, VerifyAliasSuspend or
 * FinishFailedRetry in viewModelScope, and a subclass supplies requestCode.
 */
package app.evbefen.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.evbefen.services.CryptoMgr
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.evbefen.services.API
import app.evbefen.services.LinkFlowErr
import app.evbefen.services.LinkFlowHelper
import app.evbefen.services.Logger
import app.evbefen.ui6.AppContextHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import url.StringResources

abstract class AccountActionVM(
    @PublishedApi internal val actionName: String
) : ViewModel() {
    /**
     * Shared by verifier, linkSender and submitRequest; its log tag is fixed to "[AccountAction]".
     */
    private val helper = LinkFlowHelper("[AccountAction]")
    protected val fetchChallenge: suspend (String) -> Any? = { link -> helper.fetchChallenge(link) }
    protected val requestSendCode: suspend (String, Long) -> Any? = { alias, seq -> helper.sendCode(alias, seq) }
    protected val afterVerified: suspend (String, String) -> Unit = { _, _ -> }
    protected val onCompleted: () -> Unit = {}
    protected val onCancelled: () -> Unit = {}

    /**
     * The flow begins at CONFIRMATION; restart only moves PROCESSING back to VERIFICATION and
     * leaves other steps as they are.
     */
    private val _step = MutableStateFlow(LinkStatus.CONFIRMATION)
    val step: StateFlow<LinkStatus> = _step.asStateFlow()
    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading.asStateFlow()
    private val _alias = MutableStateFlow("")
    val alias: StateFlow<String> = _alias.asStateFlow()
    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()
    private val _finished = MutableStateFlow(false)
    val finished: StateFlow<Boolean> = _finished.asStateFlow()
    private val _code = MutableStateFlow("")
    /**
     * Exposed as mutable, so the UI can write the code directly as well as through setVerifCode
     * and codeFlow.
     */
    val code: MutableStateFlow<String> = _code
    private val _message = MutableStateFlow<String?>(null)
    val message: StateFlow<String?> = _message.asStateFlow()
    private val _items = MutableStateFlow<List<String>>(emptyList())
    val items: StateFlow<List<String>> = _items.asStateFlow()

    /**
     * Raised by restart, which makes every attempt pair handed out before it non-current.
     */
    @PublishedApi
    internal var generation = 0L

    /**
     * Raised by each startAttempt, so only the newest attempt within a generation stays current;
     * restart does not reset it.
     */
    @PublishedApi
    internal var sequence = 0L

    @PublishedApi
    internal var linkUrl: String? = null

    @PublishedApi
    internal var baseURL = ""

    @PublishedApi
    internal var linkToken: String? = null

    /**
     * Backs safeId; lastSentAlias records an alias whose requestCode failed, and sendSeq is raised
     * by "challenge_superseded" and zeroed by "send_seq_invalid".
     */
    internal var userAlias: String? = null
    internal var lastSentAlias: String? = null
    internal var pendingAlias: String? = null
    internal var sendSeq = 0L

    override fun onCleared() {
        // Raising the generation here makes any attempt still pending non-current.
        restart()
    }

    // Starts a request and returns the (generation, sequence) pair that identifies it.
    @PublishedApi
    internal fun startAttempt(): Pair<Long, Long> {
        // For example, at generation 2 two calls return (2,1) and then (2,2), after which (2,1) is
        // no longer current.
        sequence++
        _loading.value = true
        _error.value = null
        return generation to sequence
    }

    @PublishedApi
    internal fun isCurrent(attempt: Pair<Long, Long>): Boolean {
        // Both parts must match: after restart moves the generation to 3, an attempt (2,2) is
        // stale even though the sequence is unchanged.
        return attempt.first == generation && attempt.second == sequence
    }

    @PublishedApi
    internal fun finishIfCurrent(attempt: Pair<Long, Long>) {
        // A stale attempt leaves loading as the newer attempt set it.
        if (isCurrent(attempt)) {
            _loading.value = false
        }
    }

    @PublishedApi
    internal fun logError(phase: ActionPhase, cause: String) {
        Logger.error(
            "[AccountAction] $actionName phase=${phase.label} cause=$cause",
            "AccountActionVM"
        )
    }

    fun restart() {
        generation++
        _loading.value = false
        // A request that was mid-processing returns the user to the verification step.
        if (_step.value == LinkStatus.PROCESSING) {
            _step.value = LinkStatus.VERIFICATION
        }
        // Clears alias, pendingAlias, finished and message, but keeps code, linkUrl and sendSeq.
        reset()
        _error.value = null
    }

    fun setLink(link: String) {
        // Passing the same link again is a no-op, so progress is not wiped.
        if (linkUrl == link) return
        restart()
        linkUrl = link
        baseURL = LinkFlowHelper.extractBaseURL(link)
        // The token belongs to the previous link, and verificationUrl reads this field.
        linkToken = null
    }

    fun reset() {
        _alias.value = ""
        pendingAlias = null
        _finished.value = false
        _message.value = null
    }

    suspend fun sendCode(alias: String) {
        // The step is set before the request; if requestCode returns false it becomes
        // LOCAL_FINISH_FAILED and the alias is kept in lastSentAlias.
        _step.value = LinkStatus.COMPLETED
        if (requestCode(alias)) {
            lastSentAlias = null
        } else {
            lastSentAlias = alias
            _step.value = LinkStatus.LOCAL_FINISH_FAILED
        }
    }

    /**
     * Returns true when the code request succeeded.
     */
    abstract suspend fun requestCode(alias: String): Boolean

    @PublishedApi
    internal fun showError(error: Throwable?, phase: ActionPhase) {
        // The error is logged before it is mapped to a message, so every call leaves a log line.
        logError(phase, error.errorCodeOf())
        _error.value = when (error.knownErrorCode()) {
            "challenge_superseded" -> {
                (error as? LinkFlowErr)?.lastSeq?.let { sendSeq = maxOf(sendSeq, it.toLong()) }
                // Each branch uses the localized text when a context is held and falls back to the
                // English literal otherwise.
                AppContextHolder.context?.let {
                    StringResources.localized(it, "A newer code request exists. Please send again.")
                } ?: "A newer code request exists. Please send again."
            }
            "invalid_token",
            "verify_expired" -> AppContextHolder.context?.let {
                StringResources.localized(it, "Verification expired. Please verify your alias again.")
            } ?: "Verification expired. Please verify your alias again."
            "send_seq_invalid" -> {
                // restart does not touch sendSeq, so the counter is zeroed separately afterwards.
                restart()
                sendSeq = 0L
                AppContextHolder.context?.let {
                    StringResources.localized(it, "Your device time seems incorrect. Correct it and try again.")
                } ?: "Your device time seems incorrect. Correct it and try again."
            }
            "alias_required" -> AppContextHolder.context?.let {
                StringResources.localized(it, "Enter your linked email or phone number")
            } ?: "Enter your linked email or phone number"
            "alias_mismatch" -> AppContextHolder.context?.let {
                StringResources.localized(it, "This email or phone number is not linked to this account")
            } ?: "This email or phone number is not linked to this account"
            "verification_code_error" -> AppContextHolder.context?.let {
                StringResources.localized(it, "Verification code error")
            } ?: "Verification code error"
            else -> if (error == null || error is LinkFlowErr || error is API.APIErr.Server) {
                AppContextHolder.context?.let {
                    StringResources.localized(it, "Verification failed. Send again or restart verification.")
                } ?: "Verification failed. Send again or restart verification."
            } else {
                AppContextHolder.context?.let {
                    StringResources.localized(it, "Unable to reach server. Please check your internet connection.")
                } ?: "Unable to reach server. Please check your internet connection."
            }
        }
    }


    // The names the flow's jobs (AliasLoader, SendVerificationLink, VerifyAliasSuspend,
    // VerifySubmitCoroutine, FinishFailedRetry) and the subclasses use for the states above.
    val stepFlow: MutableStateFlow<LinkStatus> get() = _step
    val status: StateFlow<LinkStatus> get() = _step
    val loadingFlow: MutableStateFlow<Boolean> get() = _loading
    val errorFlow: MutableStateFlow<String?> get() = _error
    val errorMessage: MutableStateFlow<String?> get() = _error
    /**
     * errorFlow, errorMessage and _errorMessage are the same flow as error, so a write through any
     * of them shows in all.
     */
    val _errorMessage: MutableStateFlow<String?> get() = _error
    val codeFlow: MutableStateFlow<String> get() = _code
    val messageFlow: MutableStateFlow<String?> get() = _message
    val finishedFlow: MutableStateFlow<Boolean> get() = _finished
    val itemsFlow: MutableStateFlow<List<String>> get() = _items

    /** The Safe ID the action is for; a subclass sets it when it is built. */
    var safeId: String?
        get() = userAlias
        set(value) {
            // Stored in userAlias.
            userAlias = value
        }

    /** The link the code is sent through, read from the action's first link. */
    var verificationUrl: String?
        get() = linkToken
        set(value) {
            // Stored in linkToken, which setLink clears whenever the link changes.
            linkToken = value
        }

    /** The linked email or phone number the code goes to. */
    val handle = MutableStateFlow("")

    /** A code sent for another alias no longer counts once the alias is edited. */
    fun onHandleChanged() = reset()

    /** A code can be submitted once it was sent and while no request runs. */
    val canSubmit: StateFlow<Boolean> = combine(_step, _loading, _finished) { step, loading, sent ->
        step == LinkStatus.VERIFICATION && !loading && sent
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /** The signed-in Safe ID, read again after each request to notice a switch of identity. */
    fun aliasGetter(): String? = CryptoMgr.safeId

    /**
     * Reads CryptoMgr again on every call and caches nothing.
     */
    fun aliasProvider(): String? = aliasGetter()

    /** The time send_seq is taken from, in milliseconds. */
    fun clock(): Long = System.currentTimeMillis()

    /** The action's own request (or the alias list) through the API. */
    suspend fun sendRequest(path: String, params: Map<String, Any?>): Result<Map<String, Any?>> =
        API.post(path, params)

    /**
     * Makes the same API.post call as sendRequest.
     */
    suspend fun aliasFetcher(path: String, params: Map<String, Any?>): Result<Map<String, Any?>> =
        API.post(path, params)

    /** Reads the action's link, which answers with the link the code is sent through. */
    suspend fun verifier(link: String): Result<Map<String, Any?>> = linkResult { helper.fetchChallenge(link) }

    /** Sends {alias, send_seq} to the verification link; the answer holds the submit link. */
    suspend fun linkSender(link: String, params: Map<String, Any?>): Result<Map<String, Any?>> =
        linkResult { helper.post(link, params) }

    /** Sends {safe_id, code} to the submit link. */
    suspend fun submitRequest(link: String, params: Map<String, Any?>): Result<Map<String, Any?>> =
        linkResult { helper.post(link, params) }

    /**
     * Only a LinkFlowErr is wrapped as a failure; any other exception propagates to the caller.
     */
    private suspend fun linkResult(call: suspend () -> Map<String, Any?>): Result<Map<String, Any?>> =
        try {
            Result.success(call())
        } catch (e: LinkFlowErr) {
            Result.failure(e)
        }

    /** Opens the link flow once the action's request returned its link. */
    fun startLinkFlow() {
        // Runs in viewModelScope, so clearing the view model cancels it.
        viewModelScope.launch { AliasLoader(this@AccountActionVM).run() }
    }

    /** The confirmation step's button: sends the action's request. */
    fun launchProceed(): Job = viewModelScope.launch { VerifyAliasSuspend(this@AccountActionVM)() }

    fun setVerifCode(code: String) {
        // Writes the same flow exposed as code and codeFlow.
        _code.value = code
    }

    /** Runs the local finish again after it failed. */
    fun launchRetryLocalFinish(): Job = viewModelScope.launch { FinishFailedRetry(this@AccountActionVM).run() }

    companion object {
        /**
         * Lets callers outside the class reach startAttempt and finishIfCurrent with an explicit
         * view model.
         */
        fun startAttempt(vm: AccountActionVM): Pair<Long, Long> = vm.startAttempt()

        fun finishIfCurrent(vm: AccountActionVM, attempt: Pair<Long, Long>) = vm.finishIfCurrent(attempt)
    }
}
