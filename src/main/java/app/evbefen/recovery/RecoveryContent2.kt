/*
 * Lays out the recovery screen as one scrolling column: an optional greeting, an explanation, an
 * error card when a QR error is set, three recovery option buttons and a "Can't recover your key?"
 * action. The three option buttons share one rule: each is enabled only when its own flag is true
 * and loadingState is false. The composable reads qrErrorState and loadingState during
 * composition, so changing either one recomposes the block. The option buttons navigate through
 * navController, two of them carrying recoveryKeyText, while the last action hands
 * cantRecoverState to a StateClick.
 */
package app.evbefen.recovery

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.QuestionAnswer
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.evbefen.actions.NavControllerArgClick
import app.evbefen.actions.NavControllerClick
import app.evbefen.actions.StateClick
import app.evbefen.ui.KeyIcon
import app.evbefen.ui.ScanRequest
import url.StringResources
import app.evbefen.viewmodels.KeyRecoveryVM
import app.evbefen.widgets.StyledButtonHost

/**
 * Main content block of the recovery method screen.
 *
 * @param userName          user name for the welcome header (header hidden when blank).
 * @param qrEnabled         whether the "Scan QR Code" option is enabled.
 * @param manualEnabled     whether the "Enter Recovery Key" option is enabled.
 * @param questionsEnabled  whether the "Security Questions" option is enabled.
 * @param cantRecoverState  state changed by the "Can't recover your key?" button.
 * @param qrErrorState      last QR error message (non-null shows the error card).
 * @param loadingState      while true, all recovery options are disabled.
 */
class RecoveryContent2(
    private val userName: String,
    private val qrEnabled: Boolean,
    private val manualEnabled: Boolean,
    private val questionsEnabled: Boolean,
    private val cantRecoverState: MutableState<Boolean>,
    private val qrErrorState: MutableState<String?>,
    private val loadingState: MutableState<Boolean>,
    private val navController: NavHostController,
    private val recoveryKeyText: String,
    private val viewModel: KeyRecoveryVM
) {

    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // padding(paddingValues) sits before verticalScroll, so the scaffold insets stay outside
        // the scrolling area, while the 16dp padding after it scrolls with the content.
        // spacedBy(16.dp) inserts 16dp between every pair of children, spacers included.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Welcome greeting, only shown when we have a name
            if (!userName.isBlank()) {
                // isBlank hides the greeting for a whitespace-only name as well as an empty one.
                Text(
                    text = StringResources.format("Welcome back, %s!", userName),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleMedium
                )
            }

            Text(
                text = StringResources.get("Your account was found but your encryption key is not on this device. Please recover it using one of the options below."),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )

            // QR error message
            if (qrErrorState.value != null) {
                // Any non-null message shows the card; ErrorCardContent receives the state object
                // itself rather than a snapshot of its value.
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(8.dp),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.errorContainer),
                    content = ErrorCardContent(qrErrorState, 0)
                )
            }

            // Recovery options, disabled while loading
            StyledButtonHost.StyledButton(
                icon = ScanRequest.icon(),
                title = StringResources.get("Scan QR Code"),
                subtitle = StringResources.get("Use your recovery QR code to restore your key"),
                enabled = qrEnabled && !loadingState.value,
                onClick = NavControllerClick(navController, 8)
            )
            // Example of the shared enabling rule: with manualEnabled true and loading true, the
            // button is disabled, and it re-enables once loadingState returns to false.
            StyledButtonHost.StyledButton(
                icon = KeyIcon.get(),
                title = StringResources.get("Enter Recovery Key"),
                subtitle = StringResources.get("Manually type your recovery key string"),
                enabled = manualEnabled && !loadingState.value,
                onClick = NavControllerArgClick(navController, recoveryKeyText, 3)
            )
            // Unlike the other two options, this click also receives the view model, alongside the
            // controller and recoveryKeyText.
            StyledButtonHost.StyledButton(
                icon = Icons.Filled.QuestionAnswer,
                title = StringResources.get("Security Questions"),
                subtitle = StringResources.get("Answer your security questions to recover"),
                enabled = questionsEnabled && !loadingState.value,
                onClick = SecurityQuestionsClick(viewModel, navController, recoveryKeyText, 0)
            )

            // "Can't recover your key?" + text button
            Spacer(Modifier.height(24.dp))
            // With the column's 16dp spacing on both sides, the 24dp spacer above leaves 56dp
            // between the last option and the divider, and the 8dp spacer below leaves 40dp
            // between the divider and the text.
            HorizontalDivider()
            Spacer(Modifier.height(8.dp))
            Text(
                text = StringResources.get("Can't recover your key?"),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )

            // remember keyed on cantRecoverState keeps one StateClick instance across
            // recompositions and builds a new one only if a different state object is passed in,
            // so TextButton sees a stable onClick.
            val onCantRecover = remember(cantRecoverState) { StateClick(cantRecoverState, 11) }
            // The button content takes the theme's error color, and its label comes from the
            // shared RecoveryComposables content.
            TextButton(
                onClick = onCantRecover,
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colorScheme.error),
                content = RecoveryComposables.cantRecoverButtonContent
            )
        }
    }

}
