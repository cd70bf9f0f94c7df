package app.evbefen.ui6

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import app.evbefen.passwordgen.BannerManager
import app.evbefen.ui3.RecoverySettingsContent
import app.evbefen.viewmodels.RecoverySetupConfirmVM
import kotlinx.coroutines.CoroutineScope
import shared.RecoverySetupState
import url.StringResources

// The recovery setup's confirmation page (recovery_setup_confirm, [StatusScreen]).

/**
 * Hands the setup the setup page entered to the confirmation [vm]; without one, says so and goes
 * back to the setup page.
 */
fun StatusSetup(vm: RecoverySetupConfirmVM, navController: NavController) {
    val setup = RecoverySetupState.details()
    if (setup != null) {
        vm.load(setup)
        return
    }
    BannerManager.show(StringResources.localized(AppContextHolder.context, "No recovery data found"))
    if (!navController.popBackStack("recovery_setup", false)) navController.navigate("recovery_setup")
}

@Composable
fun StatusTopBar(navController: NavController) =
    BackTopBar(StringResources.localized("Security Questions"), navController)

/**
 * The confirmation form ([RecoverySettingsContent] variant 0): the hint of the master password
 * above its field, each question above its answer, and the confirm button, disabled while saving.
 */
@Composable
fun StatusContent(
    padding: PaddingValues,
    navController: NavController,
    vm: RecoverySetupConfirmVM,
    passwordVisible: MutableState<Boolean>,
    masterPassword: String,
    answer1: String,
    answer2: String,
    answer3: String,
    saving: Boolean,
    masterHint: String,
    question1: String,
    question2: String,
    question3: String,
    scope: CoroutineScope,
) {
    val content = RecoverySettingsContent(
        stateOf(masterHint), stateOf(masterPassword), passwordVisible, vm,
        stateOf(question1), stateOf(answer1), stateOf(question2), stateOf(answer2),
        stateOf(question3), stateOf(answer3), scope, navController, stateOf(saving),
    )
    content(padding)
}

/** A state holding [value] as of this composition. */
@Composable
private fun <T> stateOf(value: T): MutableState<T> = remember { mutableStateOf(value) }.also { it.value = value }
