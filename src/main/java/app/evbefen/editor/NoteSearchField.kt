/*
 * Draws a single-line search box with a match counter and previous and next arrows. It holds no
 * state. The text, count and current index come from the caller, and every edit or arrow press
 * goes back through callbacks, so the caller decides how the index moves.
 */
package app.evbefen.editor

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun NoteSearchField(
    text: String,
    onValueChange: (String) -> Unit,
    matchCount: Int,
    currentMatch: Int,
    onPrevious: () -> Unit,
    onNext: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        OutlinedTextField(
            value = text,
            onValueChange = onValueChange,
            modifier = Modifier.weight(1f),
            singleLine = true,
        )
        if (matchCount > 0) {
            // The index is zero-based, so currentMatch 0 of 3 shows "1/3"; with no matches the
            // counter is hidden.
            Text("${currentMatch + 1}/$matchCount")
        }
        // The arrows are always enabled; whether a press changes anything is up to the callbacks.
        IconButton(onClick = onPrevious) {
            Icon(imageVector = Icons.Default.KeyboardArrowUp, contentDescription = null)
        }
        IconButton(onClick = onNext) {
            Icon(imageVector = Icons.Default.KeyboardArrowDown, contentDescription = null)
        }
    }
}
