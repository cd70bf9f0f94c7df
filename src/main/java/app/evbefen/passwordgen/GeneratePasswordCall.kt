package app.evbefen.passwordgen

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

/** ComposeComponents.generatePasswordInto as the generator dialog's tap calls it (states typed by position). */
@Suppress("UNCHECKED_CAST")
fun generatePasswordInto(
    password: MutableState<*>,
    errorState: MutableState<*>,
    lengthState: MutableIntState,
    uppercaseState: MutableState<*>,
    lowercaseState: MutableState<*>,
    numberState: MutableState<*>,
    specialState: MutableState<*>,
) = ComposeComponents.generatePasswordInto(
    password as MutableState<String>,
    errorState as MutableState<Boolean>,
    lengthState,
    uppercaseState as MutableState<Boolean>,
    lowercaseState as MutableState<Boolean>,
    numberState as MutableState<Boolean>,
    specialState as MutableState<Boolean>,
)
