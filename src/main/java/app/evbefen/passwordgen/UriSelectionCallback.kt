package app.evbefen.passwordgen

import android.net.Uri
import app.evbefen.ui.UriCallback

/** Forwards selected URIs to [callback] as a list. [isMultiple] selects the List vs single-nullable Uri argument. */
internal class UriSelectionCallback(
    private val callback: UriCallback,
    private val isMultiple: Boolean,
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        // In single mode a null selection becomes an empty list, so the callback always receives a
        // list.
        if (isMultiple) {
            @Suppress("UNCHECKED_CAST")
            callback.invoke(arg as List<Uri>)
        } else {
            @Suppress("UNCHECKED_CAST")
            val uri = arg as Uri?
            callback.invoke(uri?.let { listOf(it) } ?: emptyList())
        }
    }
}
