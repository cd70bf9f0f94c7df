/*
 * Renders one of two recovery forms in Jetpack Compose. The primary constructor is private, so the
 * two typed secondary constructors are the only way to build an instance, and each one fixes the
 * variant code. Both constructors store their arguments in the same untyped MutableState slots.
 * invoke then switches on variant and casts each slot back to the type that constructor put there.
 * Each text field reads its value from a slot but sends edits to a view model method, so the field
 * changes only when the view model updates that state. The buttons hand the current values, or the
 * coroutine scope, to the view model's confirm or save.
 */
package app.evbefen.ui3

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
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.navigation.NavController
import app.evbefen.ui6.ChoiceDialog
import app.evbefen.viewmodels.RecoveryQuestionsViewModel
import app.evbefen.viewmodels.RecoverySetupConfirmVM
import kotlinx.coroutines.CoroutineScope
import url.StringResources

/**
 * Screen content shared by the recovery screen (variant 0) and the recovery settings screen (variant 1).
 * Each variant uses the state slots with its own meaning; see the secondary constructors.
 */
@Suppress("SameParameterValue", "UNCHECKED_CAST")
class RecoverySettingsContent private constructor(
    val variant: Int,
    val introText: MutableState<*>,
    val password: MutableState<*>,
    val passwordVisible: MutableState<*>,
    val question1: MutableState<*>,
    val answer1: MutableState<*>,
    val question2: MutableState<*>,
    val answer2: MutableState<*>,
    val question3: MutableState<*>,
    val answer3: MutableState<*>,
    val loading: MutableState<*>,
    val scope: Any,
    val viewModel: ViewModel,
    val navController: NavController,
) {
    /**
     * Builds variant 0, the confirm form. Each argument goes into the slot of the same name, and
     * the CoroutineScope is stored in scope so the confirm button can pass it on. The argument
     * order differs from the primary constructor (viewModel comes fourth, loading last), but the
     * delegation call maps each one by its own name.
     */
    constructor(
        introText: MutableState<String>,
        password: MutableState<String>,
        passwordVisible: MutableState<Boolean>,
        viewModel: RecoverySetupConfirmVM,
        question1: MutableState<String>,
        answer1: MutableState<String>,
        question2: MutableState<String>,
        answer2: MutableState<String>,
        question3: MutableState<String>,
        answer3: MutableState<String>,
        scope: CoroutineScope,
        navController: NavController,
        loading: MutableState<Boolean>,
    ) : this(
        0, introText, password, passwordVisible, question1, answer1, question2, answer2, question3, answer3,
        loading, scope, viewModel, navController
    )

    /**
     * Builds variant 1, the settings form, and shifts every argument into a slot with a different
     * name. hasExistingSettings goes to introText, accountName to password, recoveryPassword to
     * passwordVisible, recoveryPasswordVisible to question1 and showErrors to answer1. Each
     * question and answer then moves one slot down, so answer3 ends up in scope. The else branch
     * of invoke reads them back in this exact order, so changing only one of the two lists makes
     * the casts fail at runtime.
     */
    constructor(
        hasExistingSettings: MutableState<Boolean>,
        accountName: MutableState<String>,
        viewModel: RecoveryQuestionsViewModel,
        recoveryPassword: MutableState<String>,
        recoveryPasswordVisible: MutableState<Boolean>,
        showErrors: MutableState<Boolean>,
        question1: MutableState<String>,
        answer1: MutableState<String>,
        question2: MutableState<String>,
        answer2: MutableState<String>,
        question3: MutableState<String>,
        answer3: MutableState<String>,
        navController: NavController,
    ) : this(
        1, hasExistingSettings, accountName, recoveryPassword, recoveryPasswordVisible, showErrors, question1,
        answer1, question2, answer2, question3, answer3, viewModel, navController
    )

    /**
     * Draws the form for the stored variant inside the given padding, and any variant other than 0
     * takes the settings branch. Every slot read goes through a cast, which throws
     * ClassCastException if a slot holds a type other than the one its constructor stored.
     */
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        when (variant) {
            0 -> {
                // This cast holds because only the variant 0 constructor sets variant to 0, and
                // that constructor requires a RecoverySetupConfirmVM.
                val confirmViewModel = viewModel as RecoverySetupConfirmVM
                // The scaffold padding is applied before verticalScroll, so the scroll area stays
                // inside it. The 16.dp padding comes after, so it is part of the scrolled content
                // and moves with it.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues)
                        .verticalScroll(rememberScrollState())
                        .padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(20.dp)
                ) {
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        // An empty intro string leaves the Text out entirely, so no empty line or
                        // extra 8.dp gap appears above the password field.
                        if ((introText.value as String).length > 0) {
                            Text(
                                text = introText.value as String,
                                color = MaterialTheme.colorScheme.onSurface,
                                style = MaterialTheme.typography.bodyLarge
                            )
                        }
                        // Shows password.value but writes through passwordView, so typed text
                        // appears only after the view model updates the state behind this slot.
                        // passwordVisible goes to the trailing toggle, and its value chooses
                        // between plain and masked display.
                        OutlinedTextField(
                            value = password.value as String,
                            onValueChange = { confirmViewModel.passwordView(it) },
                            modifier = Modifier.fillMaxWidth(),
                            placeholder = RecoveryTexts.passwordPlaceholder,
                            trailingIcon = { PasswordVisibilityToggle(passwordVisible as MutableState<Boolean>) },
                            visualTransformation = if (passwordVisible.value as Boolean) VisualTransformation.None else PasswordVisualTransformation(),
                            singleLine = true,
                            shape = RoundedCornerShape(12.dp),
                            colors = OutlinedTextFieldDefaults.colors(
                                focusedBorderColor = MaterialTheme.colorScheme.primary,
                                unfocusedBorderColor = MaterialTheme.colorScheme.outlineVariant
                            )
                        )
                    }
                    // Each question is plain text above its answer field. The three blocks differ
                    // only in which question slot, answer slot, placeholder and view model method
                    // they use.
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        Text(
                            text = question1.value as String,
                            color = MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.bodyLarge
                        )
                        // Answers have no visual transformation, so they are always shown in plain
                        // text, unlike the password.
                        OutlinedTextField(
                            value = answer1.value as String,
                            onValueChange = { confirmViewModel.answer1View(it) },
                            modifier = Modifier.fillMaxWidth(),
                            placeholder = RecoveryTexts.answer1Placeholder,
                            singleLine = true,
                            shape = RoundedCornerShape(12.dp),
                            colors = OutlinedTextFieldDefaults.colors(
                                focusedBorderColor = MaterialTheme.colorScheme.primary,
                                unfocusedBorderColor = MaterialTheme.colorScheme.outlineVariant
                            )
                        )
                    }
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        Text(
                            text = question2.value as String,
                            color = MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.bodyLarge
                        )
                        OutlinedTextField(
                            value = answer2.value as String,
                            onValueChange = { confirmViewModel.answer2View(it) },
                            modifier = Modifier.fillMaxWidth(),
                            placeholder = RecoveryTexts.answer2Placeholder,
                            singleLine = true,
                            shape = RoundedCornerShape(12.dp),
                            colors = OutlinedTextFieldDefaults.colors(
                                focusedBorderColor = MaterialTheme.colorScheme.primary,
                                unfocusedBorderColor = MaterialTheme.colorScheme.outlineVariant
                            )
                        )
                    }
                    // The third question block follows the same layout as the first two.
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        Text(
                            text = question3.value as String,
                            color = MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.bodyLarge
                        )
                        OutlinedTextField(
                            value = answer3.value as String,
                            onValueChange = { confirmViewModel.answer3View(it) },
                            modifier = Modifier.fillMaxWidth(),
                            placeholder = RecoveryTexts.answer3Placeholder,
                            singleLine = true,
                            shape = RoundedCornerShape(12.dp),
                            colors = OutlinedTextFieldDefaults.colors(
                                focusedBorderColor = MaterialTheme.colorScheme.primary,
                                unfocusedBorderColor = MaterialTheme.colorScheme.outlineVariant
                            )
                        )
                    }
                    Spacer(Modifier.height(8.dp))
                    // In variant 0 the scope slot holds the CoroutineScope given to the
                    // constructor, so this cast holds. On every click that scope goes to confirm
                    // together with navController.
                    val coroutineScope = scope as CoroutineScope
                    // The button is disabled whenever loading is true, so clicks do nothing until
                    // that state is false again.
                    Button(
                        onClick = { confirmViewModel.confirm(coroutineScope, navController) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 14.dp),
                        enabled = !(loading.value as Boolean),
                        shape = RoundedCornerShape(8.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary),
                    ) {
                        // The cast from MutableState to State always succeeds, because
                        // MutableState extends State. The button content therefore reads the same
                        // loading value that enables or disables the button.
                        RecoveryButtonContent(loading as State<Boolean>)
                    }
                    Spacer(Modifier.height(16.dp))
                }
            }
            else -> {
                // In this variant the state slots hold the settings form
                val questionsViewModel = viewModel as RecoveryQuestionsViewModel
                // Each cast mirrors the slot order of the variant 1 constructor. For example, the
                // question3 argument is read back from the loading slot and answer3 from scope.
                val hasExistingSettings = introText as State<Boolean>
                val accountName = password as State<String>
                val recoveryPassword = passwordVisible as State<String>
                // Only recoveryPasswordVisible is cast to MutableState, because
                // PasswordVisibilityToggle takes one. Every other slot is only read in this
                // branch.
                val recoveryPasswordVisible = question1 as MutableState<Boolean>
                val showErrors = answer1 as State<Boolean>
                val setupQuestion1 = question2 as State<String>
                val setupAnswer1 = answer2 as State<String>
                val setupQuestion2 = question3 as State<String>
                val setupAnswer2 = answer3 as State<String>
                val setupQuestion3 = loading as State<String>
                val setupAnswer3 = scope as State<String>
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues)
                        .verticalScroll(rememberScrollState())
                        .padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // The notice about existing settings appears only while hasExistingSettings is
                    // true. The general instruction below it is always shown.
                    if (hasExistingSettings.value) {
                        Text(
                            text = StringResources.get("You have existing recovery settings. Update your password and answers below to modify them."),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                    Text(
                        text = StringResources.get("To recover your account later, you will need to provide your master password and security answers exactly as you entered them."),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    // Shows the accountName slot but sends edits to masterPasswordView, so the
                    // displayed text changes only when the view model updates the state behind
                    // accountName.
                    OutlinedTextField(
                        value = accountName.value,
                        onValueChange = { questionsViewModel.masterPasswordView(it) },
                        modifier = Modifier.fillMaxWidth(),
                        placeholder = SetupTexts.accountNamePlaceholder,
                        singleLine = true,
                        shape = RoundedCornerShape(12.dp),
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedBorderColor = MaterialTheme.colorScheme.primary,
                            unfocusedBorderColor = MaterialTheme.colorScheme.outlineVariant
                        )
                    )
                    // The error test trims the value first. With showErrors true, "  ab " trims to
                    // "ab", whose length 2 is below 4, so the field is marked as an error and
                    // shows the too-short text, while "abcd" passes. isError and supportingText
                    // repeat the same test, so they always agree. While showErrors is false, no
                    // error is shown at any length.
                    OutlinedTextField(
                        value = recoveryPassword.value,
                        onValueChange = { questionsViewModel.passwordView(it) },
                        modifier = Modifier.fillMaxWidth(),
                        placeholder = SetupTexts.passwordPlaceholder,
                        trailingIcon = { PasswordVisibilityToggle(recoveryPasswordVisible) },
                        visualTransformation = if (!recoveryPasswordVisible.value) PasswordVisualTransformation() else VisualTransformation.None,
                        // Passwords shorter than 4 characters are flagged once errors are shown
                        isError = showErrors.value && recoveryPassword.value.trim().length < 4,
                        supportingText = if (showErrors.value && recoveryPassword.value.trim().length < 4) SetupTexts.passwordTooShort else null,
                        singleLine = true,
                        shape = RoundedCornerShape(12.dp),
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedBorderColor = MaterialTheme.colorScheme.primary,
                            unfocusedBorderColor = MaterialTheme.colorScheme.outlineVariant
                        )
                    )
                    // All three pickers get the same question list and the same showErrors flag.
                    // The first argument is the position 1 to 3, and the two lambdas forward
                    // values to the matching question and answer methods of the view model.
                    ChoiceDialog(
                        1,
                        setupQuestion1.value,
                        setupAnswer1.value,
                        { questionsViewModel.question1View(it) },
                        { questionsViewModel.answer1View(it) },
                        showErrors.value,
                        RecoveryQuestionsViewModel.questions,
                    )
                    ChoiceDialog(
                        2,
                        setupQuestion2.value,
                        setupAnswer2.value,
                        { questionsViewModel.question2View(it) },
                        { questionsViewModel.answer2View(it) },
                        showErrors.value,
                        RecoveryQuestionsViewModel.questions,
                    )
                    // The third picker reads its question from the loading slot and its answer
                    // from the scope slot, as the constructor mapping requires.
                    ChoiceDialog(
                        3,
                        setupQuestion3.value,
                        setupAnswer3.value,
                        { questionsViewModel.question3View(it) },
                        { questionsViewModel.answer3View(it) },
                        showErrors.value,
                        RecoveryQuestionsViewModel.questions,
                    )
                    Spacer(Modifier.height(8.dp))
                    // On each click save receives the values read at that moment, in this order:
                    // accountName, the three questions, the recovery password, then the three
                    // answers. Unlike variant 0, the button is never disabled and has no loading
                    // state.
                    Button(
                        onClick = {
                            questionsViewModel.save(
                                navController,
                                accountName.value,
                                setupQuestion1.value,
                                setupQuestion2.value,
                                setupQuestion3.value,
                                recoveryPassword.value,
                                setupAnswer1.value,
                                setupAnswer2.value,
                                setupAnswer3.value,
                            )
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 14.dp),
                        shape = RoundedCornerShape(8.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary),
                        content = SetupTexts.saveButtonContent,
                    )
                    // The bottom spacer keeps the save button clear of the lower edge when the
                    // form is scrolled to its end.
                    Spacer(Modifier.height(16.dp))
                }
            }
        }
    }
}
