package app.evbefen.recovery

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import i18n.I18n

/**
 * Renders the recovery screen from state owned by the caller. Reading qrBitmapState.value and
 * buttonEnabledState.value here makes the screen redraw when either changes.
 */
class RecoveryContentLambda(
    private val qrBitmapState: MutableState<Bitmap?>,
    private val buttonEnabledState: MutableState<Boolean>,
    private val onAction: NavController
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        Column(
            modifier = Modifier.fillMaxSize().padding(paddingValues).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                I18n.string(
                    "You can save your key as a QR code and store it in a secure place. " +
                            "You will be able to recover your account using this QR code."
                ),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
            Text(
                I18n.string(
                    "Note: It will be your own responsibility to store your QR code in a secure place. " +
                            "If someone gets a hold of your key and passes an email verification check, " +
                            "they will gain access to your account."
                ),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
            // While the bitmap is null, a spinner fills a 260dp box, the same size as the QR
            // image, so the layout does not shift when the code arrives.
            qrBitmapState.value?.let { bitmap ->
                Image(
                    bitmap = bitmap.asImageBitmap(),
                    contentDescription = I18n.string("Recovery Key QR Code"),
                    modifier = Modifier.size(260.dp)
                )
            } ?: Box(modifier = Modifier.size(260.dp), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
            // Takes all height left over in the Column, which pushes the button to the bottom of
            // the screen.
            Spacer(Modifier.weight(1f))
            // The caller decides through buttonEnabledState when the button can be pressed; it opens
            // the confirmation of the saved key (recovery_confirm/qrcode).
            Button(
                onClick = { onAction.navigate("recovery_confirm/qrcode") },
                modifier = Modifier.fillMaxWidth(),
                enabled = buttonEnabledState.value,
                shape = RoundedCornerShape(12.dp),
                content = KeyRecoveryContent.savedKeyButton,
            )
        }
    }
}
