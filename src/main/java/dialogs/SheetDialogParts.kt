package dialogs

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.evbefen.ui.calls.drawContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A message card's content (FactoryResetContent case 0 shows the reset's error message in it):
 * the text inside the card's padding. [kind] is the slot group's case, 2 for this card.
 */
class StringSlot(private val text: String, val kind: Int) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) {
        (composer as Composer).drawContent {
            Text(text, Modifier.padding(16.dp), style = MaterialTheme.typography.bodyMedium)
        }
    }
}

/**
 * The close button of a bottom sheet: hides [sheetState] in [scope], then, once it is hidden,
 * calls [onDismiss]. [kind] is the action group's case, 6 for the log sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
class SheetCloseAction(
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val onDismiss: () -> Unit,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        scope.launch { sheetState.hide() }.invokeOnCompletion {
            if (!sheetState.isVisible) onDismiss()
        }
    }
}
