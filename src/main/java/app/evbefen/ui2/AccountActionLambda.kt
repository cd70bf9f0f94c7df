package app.evbefen.ui2

import android.content.Context
import android.widget.Toast
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import app.evbefen.ui6.AppContextHolder
import app.evbefen.viewmodels.AccountViewModel
import url.StringResources

/**
 * The profile page's Safe ID row click (kind 5, the only kind built with a clipboard): copies the
 * Safe ID to [clipboard] and shows "Copied"; without a Safe ID there is nothing to copy.
 */
class AccountActionLambda(
    private val viewModel: AccountViewModel,
    private val clipboard: ClipboardManager,
    private val context: Context,
    @Suppress("unused") private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        val safeId = viewModel.safeId ?: return
        clipboard.setText(AnnotatedString(safeId))
        val message = AppContextHolder.context?.let { StringResources.localize(it, "Copied") } ?: "Copied"
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
