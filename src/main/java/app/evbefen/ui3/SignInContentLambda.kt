/*
 * Builds the bodies of four Compose screens as lambdas that the caller plugs into a Scaffold, a
 * card or an animated container. Each factory stores nothing; it closes over MutableState objects
 * owned by the caller, and reading their value inside the lambda makes Compose redraw when they
 * change. User actions go to a view model, a coroutine scope or confirmChangedRecord rather than
 * being written to the states here. While a busy, importing or confirming flag is true, the
 * buttons that read it are disabled, and on several of them a spinner replaces the label.
 */
package app.evbefen.ui3
import u0.*

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Numbers
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.evbefen.i18n.localized
import app.evbefen.i18n.localizedFormat
import app.evbefen.screens.WelcomeStepHeader
import app.evbefen.viewmodels.FileItemsViewModel
import app.evbefen.viewmodels.TwoFAImportViewModel
import app.evbefen.viewmodels.WelcomeStep
import app.evbefen.viewmodels.WelcomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import t3.M3_2
import t3.R3_2
import t3.Z3_2

/** Scaffold body of the item list: spinner while the first load runs, empty state, or the list. */
fun fileItemsScaffoldContent(
    isLoadingState: MutableState<Boolean>,
    itemsState: MutableState<List<Any?>>,
    selectionState: MutableState<Any?>,
    menuState: MutableState<Any?>,
    scope: CoroutineScope,
    viewModel: FileItemsViewModel,
    context: Context,
): @Composable (PaddingValues) -> Unit =
    { paddingValues ->
        Box(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
            // The spinner appears only when a load runs and nothing is shown yet; for example, if
            // loading is true and three items are already present, the list stays visible instead.
            if (isLoadingState.value && itemsState.value.isEmpty()) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
            } else if (itemsState.value.isEmpty()) {
                // Reached only when the list is empty and no load is running, so an empty result
                // shows the empty state rather than a blank screen.
                EmptyTrashState()
            } else {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Each row gets the same shared selection and menu states, scope, view model
                    // and context, so every row reads and changes one common selection and menu.
                    items(itemsState.value) { item ->
                        TrashItem(item, selectionState, menuState, scope, viewModel, context)
                    }
                }
            }
        }
    }

/** Scaffold body of the authenticator migration import. */
fun twoFaImportScaffoldContent(
    onCancel: () -> Unit,
    entriesState: MutableState<List<Any?>>,
    uriState: MutableState<String>,
    errorState: MutableState<String?>,
    viewModel: TwoFAImportViewModel,
    importingState: MutableState<Boolean>,
    scope: CoroutineScope,
): @Composable (PaddingValues) -> Unit =
    { paddingValues ->
        Column(
            modifier = Modifier.fillMaxSize().padding(paddingValues).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Instruction text above the input, passed through localized like the other messages.
            Text(
                text = localized("Paste the otpauth-migration:// URI from Google Authenticator export."),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
            // The field shows uriState but sends edits to viewModel.setUriInput instead of writing
            // uriState itself, so the visible text changes only when uriState is updated. The red
            // error style follows errorState being non-null.
            OutlinedTextField(
                value = uriState.value,
                onValueChange = { viewModel.setUriInput(it) },
                modifier = Modifier.fillMaxWidth().height(100.dp),
                textStyle = MaterialTheme.typography.bodySmall.copy(fontFamily = FontFamily.Monospace),
                label = { Text("otpauth-migration://") },
                isError = errorState.value != null,
                shape = RoundedCornerShape(12.dp),
            )
            // The parse button is only offered until entries have been found.
            if (entriesState.value.isEmpty()) {
                // Parsing needs a URI that is not blank and no running import; for example, an
                // input of only spaces leaves the button disabled.
                Button(
                    onClick = { viewModel.parseUri() },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = uriState.value.isNotBlank() && !importingState.value,
                    shape = RoundedCornerShape(12.dp),
                ) {
                    Text("Parse")
                }
            }
            // Cancel is disabled while importingState is true, so the import cannot be left from
            // this button halfway through.
            OutlinedButton(
                onClick = { onCancel() },
                modifier = Modifier.fillMaxWidth(),
                enabled = !importingState.value,
                shape = RoundedCornerShape(12.dp),
            ) {
                Text("Cancel")
            }
            // The message text is errorState shown as it is; the null check above the !! decides
            // whether it appears at all.
            if (errorState.value != null) {
                Text(
                    text = errorState.value!!,
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // Once at least one entry exists, the list and import button appear, and the parse
            // button above is hidden by its own check.
            if (entriesState.value.isNotEmpty()) {
                Text(
                    text = localizedFormat("Found %d items:", entriesState.value.size),
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleSmall,
                )
                // weight(1f) gives the list the height left in the Column, which keeps the import
                // button below it visible however long the list grows.
                LazyColumn(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    // Entries are shown through toString(), so their text depends entirely on the
                    // entry type.
                    items(entriesState.value) { entry ->
                        Text(entry.toString())
                    }
                }
                // importEntries runs in a coroutine started in the caller's scope, not inside the
                // click handler itself; with five entries the label reads "Import 5".
                Button(
                    onClick = { scope.launch { viewModel.importEntries() } },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !importingState.value,
                    shape = RoundedCornerShape(12.dp),
                ) {
                    // While importing, a 20 dp spinner takes the place of the label.
                    if (importingState.value) {
                        CircularProgressIndicator(modifier = Modifier.size(20.dp))
                    } else {
                        Text("Import ${entriesState.value.size}")
                    }
                }
            }
        }
    }

/** Card body warning about a record whose server copy could not be verified. */
fun changedRecordCardContent(
    lines: List<String>,
    confirmingState: MutableState<Boolean>,
    scope: CoroutineScope,
    recordId: String,
    payload: ByteArray,
    failedState: MutableState<Boolean>,
    attempts: u0.Z,
): @Composable ColumnScope.() -> Unit =
    {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The warning is always shown, followed by the record lines in the order given.
            Text(
                text = localized("This record was changed on the server and could not be verified. Confirm only if you recognize its content."),
                color = MaterialTheme.colorScheme.onErrorContainer,
                style = MaterialTheme.typography.bodyMedium,
            )
            // Monospace keeps each line's characters aligned so the content can be checked by eye.
            for (line in lines) {
                Text(
                    text = line,
                    color = MaterialTheme.colorScheme.onErrorContainer,
                    fontFamily = FontFamily.Monospace,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // The record id, payload and attempts value are handed unchanged to
            // confirmChangedRecord. The button stays disabled while confirmingState is true, which
            // blocks repeat taps until that state is reset.
            Button(
                onClick = { confirmChangedRecord(scope, confirmingState, recordId, payload, failedState, attempts) },
                enabled = !confirmingState.value,
            ) {
                Text("Confirm")
            }
            // The failure hint is shown only while failedState is true and does not itself clear
            // the flag.
            if (failedState.value) {
                Text(
                    text = localized("Could not confirm. Please sync and try again."),
                    color = MaterialTheme.colorScheme.onErrorContainer,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }

/** Animated body of the sign-in flow, chosen by the current step. */
fun welcomeStepContent(
    viewModel: WelcomeViewModel,
    stepState: MutableState<WelcomeStep>,
    displayNameState: MutableState<String>,
    busyState: MutableState<Boolean>,
    aliasState: MutableState<String>,
    confirmInputState: MutableState<String>,
    confirmEnabledState: MutableState<Boolean>,
): @Composable AnimatedVisibilityScope.() -> Unit =
    {
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // The branch uses the enum's ordinal, so reordering WelcomeStep constants changes
            // which UI each step shows; ordinal 0 and any ordinal above 3 render nothing.
            when (stepState.value.ordinal) {
                0 -> Unit

                // known account
                1 -> {
                    // The display name is added only when it is not blank: a blank name gives just
                    // "Welcome back", while a name N gives "Welcome back, N". Only the greeting
                    // itself is localized.
                    WelcomeStepHeader(
                        M3_2.a(),
                        localized("Welcome back") +
                            if (!displayNameState.value.isBlank()) ", " + displayNameState.value else "",
                        localized("We'll send a verification code to continue."),
                        true,
                    )
                    // Requests the code through the view model; while busy the button is disabled
                    // and shows a spinner.
                    Button(
                        onClick = { viewModel.requestCode() },
                        modifier = Modifier.fillMaxWidth().height(50.dp),
                        enabled = !busyState.value,
                    ) {
                        if (busyState.value) {
                            CircularProgressIndicator(modifier = Modifier.size(20.dp))
                        } else {
                            Text("Continue")
                        }
                    }
                }

                // new account
                2 -> {
                    // Same layout as the known-account step, but with a different header and the
                    // last header argument set to false.
                    WelcomeStepHeader(
                        Z3_2.a(),
                        localized("Create Account"),
                        localized("This alias is new. We'll send a verification code to set up your account."),
                        false,
                    )
                    // Calls createAccount instead of requestCode, with the same busy handling.
                    Button(
                        onClick = { viewModel.createAccount() },
                        modifier = Modifier.fillMaxWidth().height(50.dp),
                        enabled = !busyState.value,
                    ) {
                        if (busyState.value) {
                            CircularProgressIndicator(modifier = Modifier.size(20.dp))
                        } else {
                            Text("Create Account")
                        }
                    }
                }

                // alias confirmation
                3 -> {
                    // Header for asking which email or mobile belongs to the Safe ID.
                    WelcomeStepHeader(
                        Icons.Filled.Numbers,
                        localized("Confirm your Safe ID"),
                        localized("Enter the email or mobile linked to this Safe ID to continue."),
                        true,
                    )
                    // The alias row is skipped only when the alias is empty; an alias made only of
                    // spaces is still shown.
                    if (aliasState.value.length > 0) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(6.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // No content description is given, so screen readers skip the icon and
                            // read only the alias text next to it.
                            Icon(
                                R3_2.a(),
                                contentDescription = null,
                                modifier = Modifier.size(14.dp),
                                tint = MaterialTheme.colorScheme.onSurfaceVariant,
                            )
                            Text(
                                text = aliasState.value,
                                color = MaterialTheme.colorScheme.primary,
                                style = MaterialTheme.typography.bodyMedium.copy(fontFamily = FontFamily.Monospace),
                            )
                        }
                    }
                    // Input goes through setConfirmAliasInput, and the field is locked while
                    // busyState is true.
                    OutlinedTextField(
                        value = confirmInputState.value,
                        onValueChange = viewModel::setConfirmAliasInput,
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !busyState.value,
                        label = { Text("Email or mobile") },
                        placeholder = { Text("Email or mobile") },
                        singleLine = true,
                    )
                    // Whether the button is enabled comes only from confirmEnabledState, not
                    // busyState, so this button relies on that state alone; busyState only swaps
                    // the label for a spinner.
                    Button(
                        onClick = { viewModel.confirmAlias() },
                        modifier = Modifier.fillMaxWidth().height(50.dp),
                        enabled = confirmEnabledState.value,
                    ) {
                        if (busyState.value) {
                            CircularProgressIndicator(modifier = Modifier.size(20.dp))
                        } else {
                            Text("Confirm")
                        }
                    }
                }

                else -> Unit
            }
        }
    }
