package app.evbefen.ui6

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MenuDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import app.evbefen.R
import app.evbefen.screens.AppState
import url.StringResources
import app.evbefen.ui3.ClearStateCoroutine
import app.evbefen.viewmodels.TicketViewModel
import app.evbefen.viewmodels.VerifyCodeViewModel
import kotlinx.coroutines.launch

object FeedbackScreens {

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun TicketTypeDropdown(
        value: String,
        onSelect: (String) -> Unit,
    ) {
        var expanded by remember { mutableStateOf(false) }

        // The keys are what onSelect reports. The labels are only for display and are looked up
        // again on each composition.
        val typeItems = listOf(
            "bug" to StringResources.get("Bug Report"),
            "feature" to StringResources.get("Feature Request"),
            "question" to StringResources.get("Question"),
            "other" to StringResources.get("Other"),
        )
        // A value that is not one of the four keys, including an empty one, shows the "Bug" label.
        // onSelect isn't called, so the stored value stays as it was.
        val currentLabel = typeItems.firstOrNull { it.first == value }?.second ?: StringResources.get("Bug")

        ExposedDropdownMenuBox(
            expanded = expanded,
            onExpandedChange = { expanded = it },
        ) {
            // This field is read-only with a no-op onValueChange. It only displays the current
            // label, and changes come through the menu items.
            OutlinedTextField(
                value = currentLabel,
                onValueChange = {},
                readOnly = true,
                modifier = Modifier.menuAnchor().fillMaxWidth(),
                trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded) },
            )
            ExposedDropdownMenu(
                expanded = expanded,
                onDismissRequest = { expanded = false },
            ) {
                typeItems.forEach { (key, label) ->
                    DropdownMenuItem(
                        text = { Text(label, fontFamily = FontFamily(Font(R.font.space_grotesk_medium))) },
                        onClick = {
                            onSelect(key)
                            expanded = false
                        },
                        colors = MenuDefaults.itemColors(
                            textColor = GemColors.current.text,
                            leadingIconColor = GemColors.current.text,
                            trailingIconColor = GemColors.current.text,
                        )
                    )
                }
            }
        }
    }

    @Composable
    fun SupportRoute(navController: NavHostController) {
        val ticketViewModel: TicketViewModel = viewModel()
        val issueType by ticketViewModel.ticketTypeFlow.collectAsState()
        val issueDesc by ticketViewModel.ticketTitleFlow.collectAsState()
        val deviceInfo by ticketViewModel.ticketBodyFlow.collectAsState()
        val submitting by ticketViewModel.submittingFlow.collectAsState()
        // This scope is cancelled when the route leaves composition, so a submit started here
        // stops if the user navigates away.
        val currentContext = rememberCoroutineScope()

        // The Unit key clears the view model state once per entry to the screen.
        LaunchedEffect(Unit) {
            ticketViewModel.resetDraft()
        }

        Scaffold(
            topBar = {
                AppTopBar(
                    title = "Submit a Ticket",
                    onBack = { navController.popBackStack() },
                    actions = {
                        TextButton(
                            enabled = !submitting,
                            onClick = {
                                currentContext.launch {
                                    ticketViewModel.submit()
                                }
                            },
                        ) {
                            Text(if (submitting) StringResources.get("Sending…") else StringResources.get("Submit"))
                        }
                    },
                )
            },
        ) { innerPadding ->
            Column(modifier = Modifier.padding(innerPadding).padding(24.dp)) {
                TicketTypeDropdown(
                    value = issueType,
                    onSelect = { ticketViewModel.setType(it) },
                )
                Spacer(modifier = Modifier.size(12.dp))
                OutlinedTextField(
                    value = issueDesc,
                    onValueChange = { ticketViewModel.setIssueDesc(it) },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !submitting,
                    placeholder = { Text(StringResources.get("Describe your issue or feedback")) },
                    minLines = 6,
                )
                Spacer(modifier = Modifier.size(12.dp))
                OutlinedTextField(
                    value = deviceInfo,
                    onValueChange = { ticketViewModel.setDeviceInfo(it) },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !submitting,
                    placeholder = { Text(StringResources.get("Describe your device, ex:\niPhone 14 pro\niOS v16")) },
                    minLines = 3,
                )
            }
        }
    }

    @Composable
    fun ReportRoute(
        navController: NavHostController,
        issueKey: String,
        issueDesc: String,
        deviceInfo: String,
        issueType: String,
    ) {
        val ticketService: VerifyCodeViewModel = viewModel()
        val sessionToken by AppState.loggedInState.collectAsState()
        val ticketPriority by ticketService.verifyingFlow.collectAsState()
        val lastSubmitTime by ticketService.cooldownActiveFlow.collectAsState()
        val remainingCooldown by ticketService.submittingFlow.collectAsState()
        val isVerified by ticketService.cooldownSecondsFlow.collectAsState()
        val outError by ticketService.showIdPickerFlow.collectAsState()
        val fieldError by ticketService.navigateFlow.collectAsState()
        val chosenVerifyMethod by ticketService.pendingResultFlow.collectAsState()
        val userAlias = ticketService.displayAlias.isNotEmpty()

        // sessionToken is read when the effect starts and is not a key. A later login change does
        // not store the report again; a change to any of the keyed arguments does.
        LaunchedEffect(ticketService, issueKey, issueDesc, deviceInfo) {
            ReportBuilder.storePendingReport(
                issueKey = issueKey,
                issueDesc = issueDesc,
                deviceInfo = deviceInfo,
                loggedIn = sessionToken,
                viewModel = ticketService,
            )
        }

        // The flag is cleared before navigating, so when this route is composed again on return it
        // does not open the picker a second time.
        LaunchedEffect(outError) {
            if (outError) {
                ticketService.setShowIdPicker(false)
                navController.navigate(ticketService.idPickerRoute())
            }
        }

        // Order matters here. Submit with the pendingResultFlow value, consume the navigation flag
        // so this effect won't fire again, then leave the screen.
        LaunchedEffect(fieldError) {
            if (fieldError) {
                ticketService.submitTicket(issueType, chosenVerifyMethod)
                ticketService.consumeNavigation()
                navController.popBackStack()
            }
        }

        var displayUserAlias by remember { mutableStateOf("") }
        // The alias is fetched only when displayAlias turns true. It is never cleared afterwards,
        // and until it is set the generic message is shown.
        LaunchedEffect(userAlias) {
            if (userAlias) {
                displayUserAlias = ticketService.currentAlias()
            }
        }

        val ticketHandler = ticketService

        Scaffold(
            topBar = {
                AppTopBar(title = "Verify to Confirm", onBack = { navController.popBackStack() })
            }
        ) { innerPadding ->
            Column(
                modifier = Modifier.padding(innerPadding).padding(24.dp),
            ) {
                // Once the alias is verified, progress replaces the three choices.
                if (userAlias) {
                    CircularProgressIndicator(
                        modifier = Modifier.align(Alignment.CenterHorizontally)
                    )
                    Spacer(modifier = Modifier.size(16.dp))
                    Text(
                        text = if (displayUserAlias.isEmpty()) "Verified! Submitting your ticket…" else "Verified as $displayUserAlias! Submitting your ticket…",
                        color = GemColors.current.text,
                        fontFamily = FontFamily(Font(R.font.space_grotesk)),
                    )
                } else {
                    Text(
                        text = "To submit your report, tell us which account this is:",
                        fontSize = 14.sp,
                        color = GemColors.current.textSecondary,
                        fontFamily = FontFamily(Font(R.font.space_grotesk)),
                    )
                    Spacer(modifier = Modifier.size(8.dp))
                    Text(
                        text = "We'll check your devices to confirm.",
                        fontSize = 12.sp,
                        color = GemColors.current.textSecondary,
                        fontFamily = FontFamily(Font(R.font.space_grotesk)),
                    )
                    Spacer(modifier = Modifier.size(24.dp))
                    // setIdSource runs before setShowIdPicker, so the source is already set when
                    // the picker effect navigates. This button follows submittingFlow.
                    RoundedButton(
                        text = if (remainingCooldown) "Sending code…" else "I know my Nickname",
                        enabled = !remainingCooldown,
                        loading = remainingCooldown,
                        onClick = {
                            ticketHandler.setIdSource("nickname")
                            ticketHandler.setShowIdPicker(true)
                        },
                    )
                    Spacer(modifier = Modifier.size(12.dp))
                    // Same order as the nickname button, but busy state here follows
                    // cooldownActiveFlow.
                    RoundedButton(
                        text = if (lastSubmitTime) "Sending code…" else "Use 10-digit ID",
                        enabled = !lastSubmitTime,
                        loading = lastSubmitTime,
                        onClick = {
                            ticketHandler.setIdSource("id")
                            ticketHandler.setShowIdPicker(true)
                        },
                    )
                    Spacer(modifier = Modifier.size(12.dp))
                    // The email path skips the ID picker, and its busy state follows
                    // verifyingFlow.
                    RoundedButton(
                        text = if (ticketPriority) "Sending email…" else "Can't access device",
                        enabled = !ticketPriority,
                        loading = ticketPriority,
                        onClick = {
                            ticketHandler.performEmailVerify()
                        },
                    )
                    Spacer(modifier = Modifier.size(24.dp))
                    Text(
                        text = "You can always register a new device if you cannot login.",
                        fontSize = 12.sp,
                        color = GemColors.current.textSecondary,
                        fontFamily = FontFamily(Font(R.font.space_grotesk)),
                    )
                }
            }
        }
    }
}
