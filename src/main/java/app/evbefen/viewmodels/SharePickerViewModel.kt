package app.evbefen.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.evbefen.services.API
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class SharePickerViewModel : ViewModel() {
    /** 驗證 token；過期時清除。 */
    var token: String? = null

    val query = MutableStateFlow("")
    val selectedIndex = MutableStateFlow(0)
    private val selectedIndexFlow = selectedIndex.asStateFlow()

    val busyState = MutableStateFlow(false)
    val busyFlow = busyState.asStateFlow()

    val errorState = MutableStateFlow(false)
    val errorFlow = errorState.asStateFlow()

    val loadingState = MutableStateFlow(false)
    val loadingFlow = loadingState.asStateFlow()

    val options = MutableStateFlow<List<Int>>(emptyList())
    val optionsFlow = options.asStateFlow()
    /** The offered options, as the index picker reads them. */
    val items get() = optionsFlow

    /** token 已過期（verify_expired）。 */
    val expiredState = MutableStateFlow(false)
    val expiredFlow = expiredState.asStateFlow()

    /** 由 query 推導的摘要狀態。 */
    val summaryFlow = QueryMapper<NicknameValidation>(query, 0).stateIn(
        viewModelScope,
        F5.T_2(),
        ValidationResult("", false),
    )

    /** 合併摘要、busy、error、可選項與過期狀態。 */
    val combinedFlow = combine(
        summaryFlow,
        busyState,
        errorState,
        options,
        expiredState,
        CanSubmitNicknameJob(null) as suspend (NicknameValidation, Boolean, Boolean, List<Int>, Boolean) -> Boolean,
    // Eager: the save reads its value, and nothing on screen collects it.
    ).stateIn(viewModelScope, kotlinx.coroutines.flow.SharingStarted.Eagerly, false)

    /**
     * 取出目前選擇的值。
     * 若 selectedIndex 越界，改用清單第一個選項；清單為空時為 0。
     */
    fun selectedValue(): Int {
        val list = options.value
        val idx = selectedIndex.value
        // For example, options [5, 9] with index 3 gives 5, and empty options give 0.
        return list.getOrNull(idx) ?: list.firstOrNull() ?: 0
    }


    /** The nickname check's message while the nickname is not valid; null once it is (and before the first check). */
    val error = summaryFlow.map { if (it.valid || it.message.isEmpty()) null else it.message }
        .stateIn(viewModelScope, F5.T_2(), null)

    /** The nickname can't be edited while the IDs load ([errorState]) or a save runs ([busyState]). */
    val idReadOnly = combine(errorState, busyState) { loadingIds, saving -> loadingIds || saving }
        .stateIn(viewModelScope, F5.T_2(), false)

    /** The offered ID typed into the field, when the text is one of them; null otherwise. */
    val combinedEntry = combine(query, options) { q, ids ->
        ids.firstOrNull { it.toString() == q.trim() }?.let { SafeIdEntry(true, it.toString(), null) }
    }.stateIn(viewModelScope, F5.T_2(), null)

    /** The offered IDs as the picker shows them: the nickname being chosen with each ID, on this (Android) device. */
    val safeIdOptions = combine(options, query) { ids, q ->
        ids.map { SafeIdOption(q.trim(), it.toString(), "android") }
    }.stateIn(viewModelScope, F5.T_2(), emptyList())

    /** [Companion.handleExpiredError] for this view model. */
    fun handleExpiredError(e: Throwable): Boolean = handleExpiredError(this, e)

    companion object {
        /** 處理 API 錯誤中的 token 過期情況，回傳 true 表示已處理。 */
        fun handleExpiredError(vm: SharePickerViewModel, e: Throwable): Boolean {
            val serverErr = e as? API.APIErr.Server
            // Only server errors with code verify_expired are handled. Any other error, including
            // non-server ones, returns false for the caller to handle.
            if (serverErr?.errCode != "verify_expired") return false
            // With options emptied and the index reset, selectedValue returns 0 until options
            // reload. The token is dropped so it is not sent again.
            vm.options.value = emptyList()
            vm.selectedIndex.value = 0
            vm.token = null
            vm.expiredState.value = true
            return true
        }
    }
}
