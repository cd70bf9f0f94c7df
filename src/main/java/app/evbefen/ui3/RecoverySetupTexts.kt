package app.evbefen.ui3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import url.StringResources

// The texts of the security-question pages ([RecoverySettingsContent]): the confirmation form's
// (variant 0) and the setup form's (variant 1), from [AccountScreenContent].

/** Placeholders of the confirmation form: the master password and the three answers. */
object RecoveryTexts {
    val passwordPlaceholder: @Composable () -> Unit get() = AccountScreenContent.PasswordLabel
    val answer1Placeholder: @Composable () -> Unit get() = AccountScreenContent.FirstSecurityAnswer
    val answer2Placeholder: @Composable () -> Unit get() = AccountScreenContent.SecondSecurityAnswer
    val answer3Placeholder: @Composable () -> Unit get() = AccountScreenContent.ThirdSecurityAnswer
}

/** The setup form's placeholders, its password-length error and its save button's label. */
object SetupTexts {
    val accountNamePlaceholder: @Composable () -> Unit get() = AccountScreenContent.PasswordHintLabel
    val passwordPlaceholder: @Composable () -> Unit get() = AccountScreenContent.PasswordMinLengthLabel
    val passwordTooShort: @Composable () -> Unit get() = AccountScreenContent.PasswordMinLengthError
    val saveButtonContent: @Composable RowScope.() -> Unit = { Text(StringResources.localized("Save")) }
}

/** The show/hide button of a password field: flips [visible]. */
@Composable
fun PasswordVisibilityToggle(visible: MutableState<Boolean>) {
    IconButton(onClick = { visible.value = !visible.value }) {
        Icon(if (visible.value) Icons.Filled.VisibilityOff else Icons.Filled.Visibility, null)
    }
}

/** The confirmation form's button label: a spinner while [loading], else "Confirm". */
@Composable
fun RecoveryButtonContent(loading: State<Boolean>) {
    if (loading.value) {
        CircularProgressIndicator(Modifier.size(20.dp), color = MaterialTheme.colorScheme.onPrimary, strokeWidth = 2.dp)
    } else {
        Text(StringResources.localized("Confirm"))
    }
}
