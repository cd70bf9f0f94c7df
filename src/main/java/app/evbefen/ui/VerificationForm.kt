/*
 * Draws the verification step for an account action. The user enters the linked email or phone,
 * asks for a code, then types the code. Field contents come from AccountActionVM's alias, code,
 * loading and error flows. Sending goes through viewModel.sendCode in a coroutine, while code
 * edits go to the caller's onCodeChange instead of being stored here. show is the entry that takes
 * a composer and hands Content to DeletionScreens.bridge.
 */
package app.evbefen.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.evbefen.ui6.DeletionScreens
import app.evbefen.viewmodels.AccountActionVM
import kotlinx.coroutines.launch
import url.StringResources

/**
 * The verification step of a reset or deletion link: the linked email or phone the code goes to,
 * then the code ([onCodeChange] gets each edit). [onBack] (from the welcome flow only) leaves it.
 */
object VerificationForm {

    @Composable
    fun Content(viewModel: AccountActionVM, title: String, onCodeChange: (String) -> Unit, onBack: (() -> Unit)?) {
        // Each flow is collected as state, so every emission from the view model recomposes the
        // form.
        val savedAlias by viewModel.alias.collectAsState()
        val code by viewModel.code.collectAsState()
        val loading by viewModel.loading.collectAsState()
        val error by viewModel.error.collectAsState()
        // The alias field edits a local copy keyed on savedAlias: typing changes only this copy,
        // and a new alias from the view model replaces whatever was typed.
        val alias = remember(savedAlias) { mutableStateOf(savedAlias) }
        val scope = rememberCoroutineScope()
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Text(title, style = MaterialTheme.typography.titleLarge)
            Text(StringResources.localized("Enter your linked email or phone number"))
            OutlinedTextField(
                value = alias.value,
                onValueChange = { alias.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(StringResources.localized("Email or phone")) },
                singleLine = true,
                shape = RoundedCornerShape(12.dp),
            )
            Button(
                onClick = { scope.launch { viewModel.sendCode(alias.value.trim()) } },
                enabled = alias.value.isNotBlank() && !loading,
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
            ) {
                // While loading, the spinner takes the label's place inside the same button.
                if (loading) CircularProgressIndicator(Modifier.size(20.dp)) else Text(StringResources.localized("Send"))
            }
            Text(StringResources.localized("Enter the 5-character verification code"))
            // The field shows the view model's code and forwards each edit to onCodeChange; if the
            // caller does not store the edit, the field keeps showing the old value.
            OutlinedTextField(
                value = code,
                onValueChange = onCodeChange,
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Ascii),
                shape = RoundedCornerShape(12.dp),
            )
            // The error line is drawn only while the error flow holds a non-null message.
            error?.let { Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall) }
            // The back button exists only when a callback was supplied.
            if (onBack != null) {
                TextButton(onClick = onBack) { Text(StringResources.localized("Back")) }
            }
        }
    }

    /** Compiled-form entry, as FactoryResetContent calls it. */
    fun show(
        viewModel: AccountActionVM,
        title: String,
        onCodeChange: (String) -> Unit,
        onBack: (() -> Unit)?,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) = DeletionScreens.bridge(composer) { Content(viewModel, title, onCodeChange, onBack) }
}
