package app.evbefen.ui6

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.evbefen.ui.SaveRecoverySetupAction
import app.evbefen.viewmodels.RecoveryQuestionsViewModel
import app.evbefen.viewmodels.RecoverySetupViewModel
import url.StringResources

/**
 * Setting up the security questions and master password (route recovery_setup): the master
 * password and its hint, and three questions from the fixed list with their answers.
 * [SaveRecoverySetupAction] checks them and opens recovery_setup_confirm.
 */
@Composable
fun StorageRecoveryScreen(navController: NavController) {
    val vm: RecoverySetupViewModel = viewModel()
    // The view model checks the master password under its `email` name.
    val password = vm.email.collectAsMutableState()
    val hint = remember { mutableStateOf("") }
    val questions = listOf(vm.question1, vm.question2, vm.question3).map { it.collectAsMutableState() }
    val answers = listOf(vm.answer1, vm.answer2, vm.answer3).map { it.collectAsMutableState() }
    val submit = SaveRecoverySetupAction(
        vm, navController, hint,
        questions[0], questions[1], questions[2], password, answers[0], answers[1], answers[2],
    )

    Scaffold(topBar = { BackTopBar(StringResources.localized("Security Questions"), navController) }) { padding ->
        Column(
            Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(StringResources.localized("Master password"), style = MaterialTheme.typography.titleSmall)
            SetupField(password, { vm.email.value = it }, StringResources.localized("Master password"), secret = true)
            SetupField(hint, {}, StringResources.localized("Password hint"))
            for (i in 0..2) {
                Text(StringResources.localizedFormat("%d. Security question", arrayOf(i + 1)), style = MaterialTheme.typography.titleSmall)
                QuestionPicker(questions[i], questions.filterIndexed { j, _ -> j != i }.map { it.value }) { chosen ->
                    listOf(vm.question1, vm.question2, vm.question3)[i].value = chosen
                }
                SetupField(answers[i], { listOf(vm.answer1, vm.answer2, vm.answer3)[i].value = it }, StringResources.localizedFormat("%d. Security answer", arrayOf(i + 1)))
            }
            Button(onClick = submit, modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp)) {
                Text(StringResources.localized("Continue"))
            }
        }
    }
}

@Composable
private fun SetupField(state: MutableState<String>, onChange: (String) -> Unit, label: String, secret: Boolean = false) {
    OutlinedTextField(
        value = state.value,
        onValueChange = { state.value = it; onChange(it) },
        label = { Text(label) },
        singleLine = true,
        visualTransformation = if (secret) PasswordVisualTransformation() else androidx.compose.ui.text.input.VisualTransformation.None,
        keyboardOptions = if (secret) KeyboardOptions(keyboardType = KeyboardType.Password) else KeyboardOptions.Default,
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
    )
}

/** A question from [RecoveryQuestionsViewModel.recoveryQuestions], less those [taken] by the other two. */
@Composable
private fun QuestionPicker(selected: MutableState<String>, taken: List<String>, onChoose: (String) -> Unit) {
    val open = remember { mutableStateOf(false) }
    Box {
        OutlinedButton(onClick = { open.value = true }, modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp)) {
            Text(selected.value.ifEmpty { StringResources.localized("Select a question") })
        }
        DropdownMenu(expanded = open.value, onDismissRequest = { open.value = false }) {
            RecoveryQuestionsViewModel.recoveryQuestions.filter { it !in taken }.forEach { question ->
                DropdownMenuItem(text = { Text(StringResources.localized(question)) }, onClick = {
                    open.value = false
                    selected.value = question
                    onChoose(question)
                })
            }
        }
    }
}
