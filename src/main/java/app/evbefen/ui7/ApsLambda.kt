/*
 * Builds one of four callbacks, chosen by kind: 0 creates a WebView, 1 saves the selected scopes
 * for an access point, 2 unlocks a device for some seconds, and any other value adds grouped note
 * rows to a lazy list. The three stored values, source, state and item, are untyped, and each
 * branch casts them to the types it needs. A kind paired with the wrong arguments therefore fails
 * with ClassCastException only when the callback is invoked. Every branch except 0 returns Unit.
 */
package app.evbefen.ui7

import android.content.Context
import android.webkit.WebView
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.evbefen.models.ApItem
import app.evbefen.models.NoteItem
import app.evbefen.services.DeviceUnlockMgr
import app.evbefen.services.Logger
import app.evbefen.viewmodels.ApsViewModel
import app.evbefen.ui7.PageStateWebViewClient
import app.evbefen.ui7.ProgressWebChromeClient
import kotlinx.coroutines.launch

class ApsLambda(
    private val source: Any?,
    private val state: Any?,
    private val item: Any?,
    private val kind: Int,
) : (Any?) -> Any? {
    /**
     * Argument order is deliberate: the dialog state becomes the stored state and the ApItem
     * becomes the stored item, which is what branch 2 casts them to.
     */
    constructor(
        viewModel: ApsViewModel,
        apItem: ApItem,
        state: MutableState<ApItem?>,
    ) : this(viewModel, state, apItem, 2)

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val ctx = p1 as Context
                // source is the URL, state gets page-load updates and item gets progress;
                // JavaScript and DOM storage are set before loadUrl so the first page load already
                // has them.
                val webView = WebView(ctx).apply {
                    webViewClient = PageStateWebViewClient(state as MutableState<Boolean>)
                    webChromeClient = ProgressWebChromeClient(item as MutableIntState)
                    settings.javaScriptEnabled = true
                    settings.domStorageEnabled = true
                    loadUrl(source as String)
                }
                return webView
            }

            1 -> {
                val selectedScopes = p1 as Set<String>
                // 如過選全部→傳 null
                val scopesToSave =
                    if (selectedScopes.containsAll(listOf("2fa", "password", "note"))) null else selectedScopes

                val id = (state as MutableState<String>).value
                // An id with no matching access point leaves caps null, so it takes the warning
                // branch like an access point whose capabilities lack "ap".
                val ap = (source as ApsViewModel).accessPoints.firstOrNull { it.id == id }
                val caps = ap?.capabilities
                if (caps != null && caps.contains("ap")) {
                    (source as ApsViewModel).viewModelScope.launch {
                        (source as ApsViewModel).updateAp(
                            id, allowedScopes = scopesToSave
                        )
                    }
                } else {
                    Logger.warning("[ApsVM] SSO app 不支援 scope 設定", "ApsVM")
                }
                (item as MutableState<Boolean>).value = false
                return Unit
            }

            2 -> {
                val vm = source as ApsViewModel
                val id = (item as ApItem).id
                // p1 must be a Long number of seconds; the device list is refreshed after the
                // unlock, then the dialog state is cleared.
                DeviceUnlockMgr.unlock(
                    id = id,
                    seconds = p1 as Long,
                )
                vm.refreshDeviceList()
                (state as MutableState<ApItem?>).value = null
                return Unit
            }

            else -> {
                val lazyListScope = p1 as LazyListScope
                // Each group emits a header keyed "header_<group>" and then its rows keyed by note
                // id. Keys must be unique across the whole list, so the same note id in two groups
                // would clash.
                for ((key, value) in source as Map<String, List<NoteItem>>) {
                    lazyListScope.item(key = "header_$key") {
                        Text(key)
                    }
                    lazyListScope.items(
                        value.size,
                        key = { index -> value[index].id },
                        contentType = { index -> value[index]::class.simpleName },
                    ) { index ->
                        ApItemRow(value[index], state as List<*>, item as NavController)
                    }
                }
                return Unit
            }
        }
    }
}
