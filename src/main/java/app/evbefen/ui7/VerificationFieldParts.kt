package app.evbefen.ui7

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import app.evbefen.services.LoadingMgr
import kotlinx.coroutines.flow.StateFlow

/** The keyboard an [editableTextField] asks for. */
enum class InputType(val keyboardType: KeyboardType) {
    NUMBER(KeyboardType.Number),
}

/**
 * A single-line field for [value] with the keyboard of [type]. Edits go to [onValueChange]; the
 * keyboard's Done action hands the field's value to [onComplete].
 */
@Composable
fun editableTextField(
    type: InputType,
    value: String,
    enabled: Boolean,
    onValueChange: (String) -> Unit,
    onComplete: (String) -> Unit,
) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth(),
        enabled = enabled,
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = type.keyboardType, imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = { onComplete(value) }),
    )
}

/**
 * The app-wide loading overlay: while LoadingMgr counts a running load, a dimmed layer with a
 * spinner covers the screen.
 */
@Composable
fun ScreenOverlay() {
    @Suppress("UNCHECKED_CAST")
    val loading by (LoadingMgr.INSTANCE.isLoading() as StateFlow<Boolean>).collectAsState()
    if (loading) {
        Box(
            Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.3f)),
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator()
        }
    }
}
