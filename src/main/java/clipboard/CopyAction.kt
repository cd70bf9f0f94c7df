package clipboard

import android.content.Context
import app.evbefen.models.ApItem
import app.evbefen.ui6.copyText

/** The device sheet's ApKey copy button (kind 17): copies the device's public key. */
class CopyAction(private val context: Context, @Suppress("unused") private val kind: Int, private val item: ApItem) : () -> Unit {
    override fun invoke() = copyText(context, item.pkSummary)
}
