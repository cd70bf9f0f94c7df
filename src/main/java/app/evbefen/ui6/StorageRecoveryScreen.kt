/*
 * Builds the security-questions form by passing RecoverySettingsContent each field of
 * RecoveryQuestionsViewModel as a mutable state, along with the view model, the nav controller and
 * a local flag that starts false. The function it returns is then run inside a Scaffold with a
 * back bar.
 */
package app.evbefen.ui6

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.evbefen.ui3.RecoverySettingsContent
import app.evbefen.viewmodels.RecoveryQuestionsViewModel
import url.StringResources

/**
 * Setting up the security questions and master password (route recovery_setup): the form of
 * [RecoverySettingsContent] (its second variant) over [RecoveryQuestionsViewModel], whose fields
 * it shows and sets; saving opens recovery_setup_confirm.
 */
@Composable
fun StorageRecoveryScreen(navController: NavController) {
    val vm: RecoveryQuestionsViewModel = viewModel()
    // The form body is built outside the Scaffold and called with its padding. The remembered flag
    // survives recomposition but starts over at false whenever the page re-enters composition.
    val content = RecoverySettingsContent(
        vm.hasExistingSettings.collectAsMutableState(),
        vm.masterPasswordView.collectAsMutableState(),
        vm,
        vm.passwordView.collectAsMutableState(),
        remember { mutableStateOf(false) },
        vm.showErrors.collectAsMutableState(),
        vm.question1View.collectAsMutableState(),
        vm.answer1View.collectAsMutableState(),
        vm.question2View.collectAsMutableState(),
        vm.answer2View.collectAsMutableState(),
        vm.question3View.collectAsMutableState(),
        vm.answer3View.collectAsMutableState(),
        navController,
    )
    Scaffold(topBar = { BackTopBar(StringResources.localized("Security Questions"), navController) }) { padding ->
        content(padding)
    }
}
