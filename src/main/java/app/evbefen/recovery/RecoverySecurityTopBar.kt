package app.evbefen.recovery

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable

/** Top bar of the security-question recovery page: its title and a back arrow calling [onBack]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RecoverySecurityTopBar(onBack: () -> Unit) {
    TopAppBar(
        title = { RecoveryTextLambda.SecurityQuestionsTitle() },
        navigationIcon = {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, null) }
        },
    )
}
