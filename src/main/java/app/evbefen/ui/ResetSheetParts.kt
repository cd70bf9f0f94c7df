package app.evbefen.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.evbefen.viewmodels.TicketViewModel
import url.StringResources

// Pieces of FactoryResetContent's log sheet (case 1) and ticket form (case 2).

/** A tap of the log sheet: sending the logs, or closing the sheet once it is hidden. */
typealias LogAction = () -> Unit

/** The log sheet's spacing: side and bottom padding, the gap between its parts, the send button's height. */
object SheetDimens {
    val horizontalPadding: Dp = 24.dp
    val spacing: Dp = 16.dp
    val buttonHeight: Dp = 48.dp
}

/** The log sheet's button contents: the close icon of its header and the send button's label. */
object LogSheetContents {
    val textButtonContent: @Composable () -> Unit = { Icon(Icons.Filled.Close, null) }
    val buttonContent: @Composable RowScope.() -> Unit = { Text(StringResources.get("Send")) }
}

/** A ticket form field's change: kind 1 the type, 2 the issue text, 3 the device text. */
class TicketFieldSetter(private val viewModel: TicketViewModel, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val text = value as String
        when (kind) {
            1 -> viewModel.setType(text)
            2 -> viewModel.setIssueDesc(text)
            else -> viewModel.setDeviceInfo(text)
        }
    }
}

/** The ticket form's field labels (the support form's prompts). */
object TicketFieldLabels {
    val titleLabel: @Composable () -> Unit = { Text(StringResources.get("Describe your issue or feedback")) }
    val bodyLabel: @Composable () -> Unit = { Text(StringResources.get("Describe your device, ex:\niPhone 14 pro\niOS v16")) }
}
