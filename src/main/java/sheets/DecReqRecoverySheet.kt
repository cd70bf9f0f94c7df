package sheets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.evbefen.services.DecReqRecovery
import app.evbefen.ui6.DecReqLists

/**
 * The review of pending decryption requests that [DecReqRecovery] asks for when a notification's
 * request can't be answered directly: each request with its accept and reject buttons
 * ([DecReqLists.showDecReqs]). Closing the sheet clears the request for it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DecReqRecoverySheet() {
    ModalBottomSheet(onDismissRequest = { DecReqRecovery.clearUserData() }) {
        Column(Modifier.padding(bottom = 24.dp)) {
            DecReqLists.showDecReqs()
        }
    }
}
