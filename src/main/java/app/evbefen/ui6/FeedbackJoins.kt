package app.evbefen.ui6

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.evbefen.viewmodels.VerifyCodeViewModel

/** A full-width rounded button showing [text], with a small spinner before it while [loading]. */
@Composable
fun RoundedButton(text: String, enabled: Boolean, loading: Boolean, onClick: () -> Unit) {
    Button(onClick = onClick, enabled = enabled, shape = RoundedCornerShape(50), modifier = Modifier.fillMaxWidth()) {
        if (loading) {
            CircularProgressIndicator(Modifier.size(16.dp), color = LocalContentColor.current, strokeWidth = 2.dp)
            Spacer(Modifier.width(8.dp))
        }
        Text(text)
    }
}

/** Sets the flag that [showIdPickerFlow] reports. */
fun VerifyCodeViewModel.setShowIdPicker(show: Boolean) {
    showIdPickerState.value = show
}

/** Clears the flag that [navigateFlow] reports, so it fires once. */
fun VerifyCodeViewModel.consumeNavigation() {
    navigateState.value = false
}
