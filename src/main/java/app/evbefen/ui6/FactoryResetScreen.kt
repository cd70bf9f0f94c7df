/*
 * Wires the factory-reset view model into the reset page. Navigation arguments are copied into the
 * view model once, its flows are collected as states, and those states go both to the step lambda
 * and, for completion, to the action run when the reset finishes. The page's content is the step
 * lambda invoked in compiled form inside the Scaffold's padding. ProceedContent is the reset's own
 * first step, built like the deletion one but with a nullable busy flag.
 */
package app.evbefen.ui6

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.evbefen.ui.FactoryResetContent
import app.evbefen.ui3.BackupScreenLambdas
import app.evbefen.ui3.ResetFactoryAction
import app.evbefen.viewmodels.FactoryResetViewModel
import kotlinx.coroutines.CoroutineScope
import url.StringResources

/**
 * Factory reset of the account (routes factory_reset and
 * factory_reset/{initLink}/{safeId}/{nickname}?maskedAlias=): the steps are drawn by
 * [FactoryResetContent] case 0. A link from the welcome flow ([initLink], with the account's
 * [safeId] and [nickname]) starts the verification of that link. When the reset completes a toast
 * says so and the page closes ([ResetFactoryAction]).
 */
@Composable
fun FactoryResetScreen(
    navController: NavController,
    initLink: String? = null,
    safeId: String? = null,
    nickname: String? = null,
    maskedAlias: String? = null,
) {
    val vm: FactoryResetViewModel = viewModel()
    val context = LocalContext.current
    // The name and safe id are set before setLink, so both are already in place when the link is
    // handled. Re-runs only when one of these three arguments changes.
    LaunchedEffect(initLink, safeId, nickname) {
        if (nickname != null) vm.userName = nickname
        if (safeId != null) vm.safeId = safeId
        if (initLink != null) vm.setLink(initLink)
    }
    val messageState = vm.errorMessage.collectAsMutableState()
    val statusState = vm.status.collectAsMutableState()
    val loadingState = vm.loading.collectAsMutableState()
    val completedState = vm.resetCompletedFlow.collectAsMutableState()
    // Re-runs each time the completion value changes, and also once on first composition with the
    // starting value. The action gets the state itself rather than the value.
    LaunchedEffect(completedState.value) {
        // The lambda class is cast to the effect's block type and run in this coroutine, so it is
        // cancelled when the key changes or the page leaves composition.
        @Suppress("UNCHECKED_CAST")
        (ResetFactoryAction(context, navController, completedState, null) as suspend CoroutineScope.() -> Unit)(this)
    }
    // Case 0 picks the factory-reset steps; the states are passed as objects, so the lambda reads
    // their current values when it draws.
    val content = FactoryResetContent(vm, navController, messageState, statusState, loadingState, 0)
    Scaffold(topBar = { BackTopBar(StringResources.localized("Factory Reset"), navController) }) { padding ->
        content(padding, currentComposer, 0)
    }
}

/** First step of the factory reset: what it does, and the button that starts it. */
@Composable
fun ProceedContent(isBusy: Boolean?, onProceed: () -> Unit) {
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // The warning card's content is a ready-made lambda from BackupScreenLambdas, passed in
        // place of a trailing block.
        Card(
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.errorContainer),
            content = BackupScreenLambdas.deleteWarningCard,
        )
        Button(
            onClick = onProceed,
            enabled = isBusy != true,
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error),
        ) {
            if (isBusy == true) CircularProgressIndicator(Modifier.size(20.dp)) else Text(StringResources.localized("Factory Reset"))
        }
    }
}
