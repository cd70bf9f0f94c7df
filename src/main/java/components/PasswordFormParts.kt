package components

import androidx.compose.runtime.Composable
import app.evbefen.passwordgen.ComposeComponents

/** Strength meter under the password field ([ComposeComponents.passwordStrengthMeter]). */
@Composable
fun PasswordFeedback(password: String) = ComposeComponents.passwordStrengthMeter(password)

/** The item's tags: every tag as a chip, tapping one adds or removes it ([ComposeComponents.tagPickerList]). */
@Composable
fun TagEditor(tags: List<String>, onChange: (List<String>) -> Unit) =
    ComposeComponents.tagPickerList(tags) { id -> onChange(if (id in tags) tags - id else tags + id) }
