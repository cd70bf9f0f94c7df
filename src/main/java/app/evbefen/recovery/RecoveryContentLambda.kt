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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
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
import ui.EmptyState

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
            // The caller decides through buttonEnabledState when Done can be pressed. Pressing it
            // only pops the back stack.
            Button(
                onClick = { onAction.popBackStack() },
                modifier = Modifier.fillMaxWidth(),
                enabled = buttonEnabledState.value,
                shape = RoundedCornerShape(12.dp),
            ) {
                Text(text = "Done")
            }
        }
    }
}

class EntryListContentLambda(
    private val loadingState: MutableState<Boolean>,
    private val itemsState: MutableState<List<Any?>>,
    private val navController: NavController
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // A Box is used so the progress bar below can overlay the top of the list. It is drawn
        // last, so it sits above the list.
        Box(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
            // There are three content states. Loading with no items shows a full-screen spinner.
            // Not loading with no items shows EmptyState. Any items show the list, even while
            // loading.
            if (loadingState.value && itemsState.value.isEmpty()) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
            } else if (itemsState.value.isEmpty()) {
                EmptyState()
            } else {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Each item is passed to EntryRow exactly as stored, as Any?. Null entries are
                    // not filtered out here.
                    items(itemsState.value) { item ->
                        EntryRow(item, navController)
                    }
                }
            }
            // Thin bar on top while refreshing a list that already has content
            if (loadingState.value && itemsState.value.isNotEmpty()) {
                LinearProgressIndicator(
                    modifier = Modifier.fillMaxWidth().align(Alignment.TopCenter)
                )
            }
        }
    }
}
