/*
 * The verification-code route starts the view model on the alias and copies its flows into the
 * MutableStates that VerificationContent takes. It then watches two prompt flags to move on. When
 * showIdPicker turns true, it opens the Safe ID picker for the view model's display alias. When
 * navigateFlow turns true and a result is pending, it opens key recovery, with the encrypted key
 * and recovery meta Base64-encoded into the path. After either navigation it calls clearPrompts.
 */
package app.evbefen.ui7

import android.net.Uri
import android.util.Base64
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import app.evbefen.viewmodels.VerifyCodeViewModel

/**
 * The "verif_code" route: enter the code sent to [alias] ([aliasType] "email" or "mobile";
 * [userType] "new" or "existing"). A verified new user goes on to "select_safe_id/{alias}", a
 * known user whose keys are not on this device to "key_recovery/…".
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VerifyCodeScreen(
    navController: NavHostController,
    alias: String,
    aliasType: String,
    userType: String,
    maskedAlias: String?,
) {
    val vm: VerifyCodeViewModel = viewModel()
    // Keyed on alias and aliasType, start runs on first composition and again only when one of
    // them changes, not on every recomposition.
    LaunchedEffect(alias, aliasType) { vm.start(alias, aliasType) }

    // The form takes MutableStates; they mirror the view model.
    val codeState = remember { mutableStateOf(vm.codeState.value) }
    // Runs as long as vm is the same instance, pushing each new code into the local state the form
    // edits.
    LaunchedEffect(vm) { vm.codeState.collect { codeState.value = it } }
    val verifying by vm.verifyingFlow.collectAsState()
    val submitting by vm.submittingFlow.collectAsState()
    // The value of cooldownActiveFlow is what enables the resend button below.
    val cooldownOver by vm.cooldownActiveFlow.collectAsState()
    val cooldownSeconds by vm.cooldownSecondsFlow.collectAsState()
    val loadingState = remember { mutableStateOf(false) }
    val resendEnabled = remember { mutableStateOf(false) }
    val sending = remember { mutableStateOf(false) }
    val resendSeconds = remember { mutableStateOf(30) }
    // These run on every recomposition, so the MutableStates always hold the latest flow values.
    // For example, verifying false and submitting true gives loading true and sending true.
    loadingState.value = verifying || submitting
    resendEnabled.value = cooldownOver
    sending.value = submitting
    resendSeconds.value = cooldownSeconds

    val showIdPicker by vm.showIdPickerFlow.collectAsState()
    LaunchedEffect(showIdPicker) {
        // The effect reruns on every change of the flag, and a false value returns here, so only a
        // change to true navigates.
        if (!showIdPicker) return@LaunchedEffect
        navController.navigate("select_safe_id/" + Uri.encode(vm.displayAlias))
        vm.clearPrompts()
    }
    val showRecovery by vm.navigateFlow.collectAsState()
    LaunchedEffect(showRecovery) {
        if (!showRecovery) return@LaunchedEffect
        // With no pending result, nothing navigates and clearPrompts is not called.
        val data = vm.pendingResultFlow.value ?: return@LaunchedEffect
        // URL-safe Base64 without wrapping; "-" stands for missing recovery meta.
        val encPk = Base64.encodeToString(data.encPk, Base64.URL_SAFE or Base64.NO_WRAP)
        val meta = data.recoveryMeta?.let { Base64.encodeToString(it, Base64.URL_SAFE or Base64.NO_WRAP) } ?: "-"
        // Only nickname and maskedAlias are Uri-encoded. URL-safe Base64 uses "-" and "_" in place
        // of "+" and "/", so it can sit in the path as is. A null maskedAlias is sent as an empty
        // value.
        navController.navigate(
            "key_recovery/" + data.safeId + "/" + Uri.encode(data.nickname) + "/" + encPk + "/" + meta +
                "?maskedAlias=" + Uri.encode(maskedAlias.orEmpty())
        )
        vm.clearPrompts()
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("") },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
            )
        },
    ) { padding ->
        VerificationContent(userType, maskedAlias, alias, codeState, loadingState, vm, resendEnabled, sending, resendSeconds)(padding)
    }
}
