package shared

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.evbefen.ui.calls.drawContent
import app.evbefen.viewmodels.ItemSelectionState

// Slots and actions of the compiled-form screen lambdas (FactoryResetContent and its kin).

/** A navigation tap; kind 26 is the back step offered when the reset runs inside the welcome flow. */
class NavAction(private val navController: NavController, val kind: Int) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}

/** A text field's change; kind 9 writes the share page's recipient input. */
class SelectionAction(val kind: Int, private val selection: ItemSelectionState) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        selection.input.value = value as String
    }
}

/** A line of supporting text under a field (kind 11: the field's error). */
class StringContent(private val text: String, val kind: Int) : (Any?, Any?) -> Unit {
    override fun invoke(composer: Any?, changed: Any?) {
        (composer as Composer).drawContent { Text(text) }
    }
}

/**
 * The trailing slot of the share page's recipient field (kind 5): a spinner while a lookup runs,
 * else the add button, which shares with the typed Safe ID (its key from [keyState]) once the
 * input is not blank.
 */
class FieldIcon(
    private val keyState: MutableState<*>,
    private val selection: ItemSelectionState,
    private val inputState: MutableState<*>,
    private val busyState: MutableState<*>,
    val kind: Int,
) : (Any?, Any?) -> Unit {
    override fun invoke(composer: Any?, changed: Any?) {
        (composer as Composer).drawContent {
            val input = (inputState.value as String?).orEmpty().trim()
            if (busyState.value as Boolean) {
                CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
            } else {
                IconButton(
                    onClick = { selection.shareWith(input, (keyState.value as String?).orEmpty()) },
                    enabled = input.isNotEmpty(),
                ) { Icon(Icons.Filled.Add, null) }
            }
        }
    }
}
