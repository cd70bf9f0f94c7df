/*
 * Builds the body of an alias removal prompt: a question naming the item's mask, followed by a
 * single-line text field bound to aliasText. The field appears only when the alias list reports
 * that this item needsAlias. Both states belong to the caller; this class reads aliases.value and
 * aliasText.value during composition and hands aliasText on only through the remembered
 * StateUpdateLambda.
 */
package app.evbefen.ui3

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.evbefen.models.AliasList
import app.evbefen.recovery.StateUpdateLambda
import app.evbefen.ui5.FieldConfig
import url.StringResources
import r0.Text
import r0.TextFieldHost

class RemoveAliasContent(
    private val aliasItem: AliasList.Item,
    private val aliasText: MutableState<String>,
    private val aliases: MutableState<AliasList>
) : @Composable (Composer, Int) -> Unit {
    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 11) != 2 || !composer.skipping) {
            Column(modifier = Modifier) {
                // StringResources.format substitutes the mask for %s inside the quotes, using the
                // composer.
                Text(StringResources.format("Remove \"%s\" from your account?", arrayOf<Any?>(aliasItem.mask), composer))
                // When needsAlias returns false, the column holds only the question.
                if (aliases.value.needsAlias(aliasItem)) {
                    val value = aliasText.value
                    val keyboardOptions = FieldConfig(0, 124)
                    // This is keyed on aliasText, so the handler is rebuilt only when a different
                    // state object is supplied, not on each keystroke.
                    val onValueChange = remember(aliasText) { StateUpdateLambda(aliasText, 3) }
                    TextFieldHost(
                        value = value,
                        onValueChange = onValueChange,
                        modifier = null,
                        enabled = false,
                        readOnly = false,
                        textStyle = null,
                        label = AliasDialogContent.FieldLabel,
                        placeholder = null,
                        leadingIcon = null,
                        trailingIcon = null,
                        prefix = null,
                        suffix = null,
                        isError = false,
                        supportingText = null,
                        keyboardOptions = keyboardOptions,
                        keyboardActions = null,
                        singleLine = true,
                        maxLines = 0,
                        minLines = 0,
                        visualTransformation = null,
                        colors = null,
                        composer = composer,
                        value2 = 1572864,
                        value3 = 12779520,
                        value4 = 8224700
                    )
                }
            }
        } else {
            // Reached only when changed masked with 11 equals 2 and the composer is skipping.
            composer.skipToGroupEnd()
        }
    }
}
