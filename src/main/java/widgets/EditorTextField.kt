/*
 * Draws the labelled text fields of the edit forms: a row with an icon and a label above an
 * outlined field. The caller's flags choose the field's masking, keyboard type and trailing
 * buttons. A password field masks its text unless the caller reports it visible, and can offer a
 * show/hide button and an action button. A link field shows an open button only for a value the
 * caller's check accepts. LabeledInputs wraps a plain outlined field for compiled-form callers
 * that pass their composer and an untyped callback.
 */
package widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.OpenInNew
import androidx.compose.material.icons.filled.Autorenew
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import url.UrlNormalizer

/**
 * A labelled field of the edit forms. A password field hides its text unless [passwordVisible],
 * with a show/hide button ([onPasswordToggle]) and a trailing action ([onTrailingAction], the
 * generator); a link field offers to open its url when [onLinkOpen] allows it; a text area has at
 * least [textAreaMinLines] lines. [isAutofillTarget] marks username and password fields.
 */
@Composable
fun EditorTextField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    icon: ImageVector,
    focusRequester: FocusRequester? = null,
    useImePadding: Boolean = false,
    onLinkOpen: ((String) -> Boolean)? = null,
    isAutofillTarget: Boolean = false,
    isPassword: Boolean = false,
    passwordVisible: Boolean = false,
    onPasswordToggle: (() -> Unit)? = null,
    hasPasswordToggle: Boolean = false,
    onTrailingAction: (() -> Unit)? = null,
    isTextArea: Boolean = false,
    textAreaMinLines: Int = 1,
) {
    // Read during composition because the open button's onClick runs outside composition, where
    // composition locals can't be read.
    val uriHandler = LocalUriHandler.current
    var modifier = Modifier.fillMaxWidth()
    // The focus requester and IME padding are chained only when asked for, so a plain field
    // carries just fillMaxWidth.
    if (focusRequester != null) modifier = modifier.focusRequester(focusRequester)
    if (useImePadding) modifier = modifier.imePadding()
    // Null for a field without onLinkOpen, which keeps the link branch of trailingIcon from
    // matching.
    val linkUrl = if (onLinkOpen != null) UrlNormalizer.normalizeUrl(value) else null
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            Icon(icon, null, tint = MaterialTheme.colorScheme.primary)
            Text(label, style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        // A text area is multi-line with at least textAreaMinLines lines; any other field is
        // single-line with minLines 1. For example, isTextArea with textAreaMinLines = 4 gives a
        // wrapping field four lines tall.
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = modifier,
            placeholder = { Text(placeholder) },
            singleLine = !isTextArea,
            minLines = if (isTextArea) textAreaMinLines else 1,
            shape = RoundedCornerShape(12.dp),
            textStyle = if (isPassword) MaterialTheme.typography.bodyLarge.copy(fontFamily = FontFamily.Monospace) else MaterialTheme.typography.bodyLarge,
            visualTransformation = if (isPassword && !passwordVisible) PasswordVisualTransformation() else VisualTransformation.None,
            keyboardOptions = when {
                // The password case comes first, so a password field that also has onLinkOpen gets
                // the Password keyboard. The same order in trailingIcon also denies it the open
                // button.
                isPassword -> KeyboardOptions(keyboardType = KeyboardType.Password)
                onLinkOpen != null -> KeyboardOptions(keyboardType = KeyboardType.Uri)
                else -> KeyboardOptions.Default
            },
            trailingIcon = when {
                isPassword -> ({
                    Row {
                        // The toggle needs both the flag and a callback. Its icon shows what a tap
                        // does: VisibilityOff while the text is visible.
                        if (hasPasswordToggle && onPasswordToggle != null) {
                            IconButton(onClick = onPasswordToggle) {
                                Icon(if (passwordVisible) Icons.Filled.VisibilityOff else Icons.Filled.Visibility, null)
                            }
                        }
                        // The action button doesn't depend on the toggle. With neither one, the
                        // trailing slot holds an empty Row.
                        if (onTrailingAction != null) {
                            IconButton(onClick = onTrailingAction) { Icon(Icons.Filled.Autorenew, null) }
                        }
                    }
                })
                // onLinkOpen is asked again on each composition with the normalized url; a false
                // answer hides the button. The click opens the url captured at the last
                // composition.
                linkUrl != null && onLinkOpen?.invoke(linkUrl) == true -> ({
                    IconButton(onClick = { uriHandler.openUri(linkUrl) }) { Icon(Icons.AutoMirrored.Filled.OpenInNew, null) }
                })
                else -> null
            },
        )
    }
}

/** A labelled text field (MainMenuContent kind 3): [text] under [label], each edit handed to [onChange]. */
object LabeledInputs {
    /**
     * onChange arrives untyped; it is called with the new text as a String, and its result is
     * dropped.
     */
    @Suppress("UNCHECKED_CAST")
    fun input(
        text: String, modifier: androidx.compose.ui.Modifier, colors: androidx.compose.material3.TextFieldColors, label: String,
        flags: Int, onChange: Function1<*, *>, composer: androidx.compose.runtime.Composer, changed: Int,
    ) {
        // The composable body is invoked through its compiled (Composer, Int) form with changed 0,
        // so the caller's changed flags are not passed on.
        val body: @androidx.compose.runtime.Composable () -> Unit = {
            androidx.compose.material3.OutlinedTextField(
                text, { (onChange as (String) -> Any?)(it) }, modifier, label = { androidx.compose.material3.Text(label) }, colors = colors,
            )
        }
        (body as (androidx.compose.runtime.Composer, Int) -> Unit)(composer, 0)
    }
}
