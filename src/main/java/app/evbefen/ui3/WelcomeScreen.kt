/*
 * Shows the welcome route by reading WelcomeViewModel's flows in two ways: collectAsState for
 * values used directly here, and LaunchedEffect collectors that copy the remaining flows into
 * MutableStates, because welcomeStepContent takes MutableStates. Typing goes to onAliasChanged and
 * Continue calls checkAlias. Once a step is chosen the step body animates in, and when codeSent
 * turns true the screen builds the verification route and navigates to it.
 */
package app.evbefen.ui3

import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.evbefen.viewmodels.WelcomeStep
import app.evbefen.viewmodels.WelcomeViewModel
import url.StringResources

/**
 * The "welcome" route: the alias input, then the step body the alias ping chose. When a code has
 * been sent it opens "verif_code/{alias}/{aliasType}/{new|existing}?maskedAlias=".
 */
@Composable
fun WelcomeScreen(navController: NavController) {
    // viewModel() ties the instance to the nearest ViewModelStoreOwner, so it survives
    // recomposition and configuration changes.
    val vm: WelcomeViewModel = viewModel()
    val alias by vm.aliasInputFlow.collectAsState()
    val canSendCode by vm.canSendCode.collectAsState()
    val codeSent by vm.codeSentFlow.collectAsState()

    // The step body takes MutableStates; they mirror the view model's flows.
    val stepState = remember { mutableStateOf(vm.stepFlow.value) }
    // No flow feeds this state here; it starts empty and is kept across recompositions by
    // remember.
    val displayNameState = remember { mutableStateOf("") }
    val busyState = remember { mutableStateOf(false) }
    val aliasState = remember { mutableStateOf(vm.displayAliasFlow.value) }
    val confirmInputState = remember { mutableStateOf(vm.maskedAliasFlow.value) }
    // Stays false until canConfirm emits for the first time.
    val confirmEnabledState = remember { mutableStateOf(false) }
    // Keyed on vm, so each collector starts once and restarts only if the view model instance
    // changes; the remembered initial values cover the frames before the first emission.
    LaunchedEffect(vm) { vm.stepFlow.collect { stepState.value = it } }
    LaunchedEffect(vm) { vm.displayAliasFlow.collect { aliasState.value = it } }
    LaunchedEffect(vm) { vm.maskedAliasFlow.collect { confirmInputState.value = it } }
    LaunchedEffect(vm) { vm.canConfirm.collect { confirmEnabledState.value = it } }
    val sending by vm.codeSendingFlow.collectAsState()
    val pinging by vm.pingInFlightFlow.collectAsState()
    // Recomputed on every recomposition; for example, sending false with pinging true gives busy,
    // which disables the alias field and is passed to the step body.
    busyState.value = sending || pinging

    // Restarts whenever codeSent changes and returns at once while it is false; the view model's
    // flag is cleared before navigating.
    LaunchedEffect(codeSent) {
        if (!codeSent) return@LaunchedEffect
        vm.codeSent.value = false
        val sentTo = vm.aliasHintFlow.value
        val aliasType = if ("@" in sentTo) "email" else "mobile"
        // Only CREATE_ACCOUNT maps to "new"; every other step gives "existing".
        val userType = if (vm.stepFlow.value == WelcomeStep.CREATE_ACCOUNT) "new" else "existing"
        navController.navigate(
            "verif_code/" + Uri.encode(sentTo) + "/" + aliasType + "/" + userType +
                "?maskedAlias=" + Uri.encode(vm.displayAliasFlow.value)
        )
    }

    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
    ) {
        mainContent()
        emailPhonePrompt()
        OutlinedTextField(
            value = alias,
            onValueChange = vm::onAliasChanged,
            modifier = Modifier.fillMaxWidth(),
            enabled = !busyState.value,
            label = { emailOrPhoneLabel() },
            leadingIcon = { alternateEmailIcon() },
            singleLine = true,
        )
        // The Continue button exists only before a step is chosen and is enabled by canSendCode.
        if (stepState.value == WelcomeStep.NONE) {
            Button(
                onClick = vm::checkAlias,
                modifier = Modifier.fillMaxWidth().height(50.dp),
                enabled = canSendCode,
            ) {
                Text(StringResources.localized("Continue"))
            }
        }
        // Animates the step body in when stepState leaves NONE and out again if it returns to
        // NONE.
        AnimatedVisibility(
            visible = stepState.value != WelcomeStep.NONE,
            content = welcomeStepContent(
                vm, stepState, displayNameState, busyState, aliasState, confirmInputState, confirmEnabledState,
            ),
        )
    }
}

/** Size of the icon at the top of the welcome screen. */
internal val headerIconSize = 48.dp
