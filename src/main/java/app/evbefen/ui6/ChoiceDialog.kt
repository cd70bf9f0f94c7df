/*
 * Draws one question-and-answer block of a security-question form. The only state it keeps is
 * whether its picker dialog is open. The question and answer text belong to the caller, which gets
 * every change through onQuestionChange and onAnswerChange and passes the new values back in.
 * Tapping a dialog row reports that question and closes the dialog; dismissing it or pressing
 * Cancel closes it with no change. Error marks show only after the caller sets showErrors.
 */
package app.evbefen.ui6

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.evbefen.ui3.AccountScreenContent
import url.StringResources

/**
 * Security question [index] of the setup form: the chosen [question], picked from [questions] in a
 * dialog, and its [answer]. Once [showErrors] is set, a missing question or answer is marked.
 */
@Composable
fun ChoiceDialog(
    index: Int,
    question: String,
    answer: String,
    onQuestionChange: (String) -> Unit,
    onAnswerChange: (String) -> Unit,
    showErrors: Boolean,
    questions: List<String>,
) {
    // Remembered so the picker stays open across recompositions. Each question block on the form
    // gets its own flag, so only the tapped block's dialog opens.
    val picking = remember { mutableStateOf(false) }
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(
            StringResources.localizedFormat("Security question %d", arrayOf(index)),
            style = MaterialTheme.typography.titleSmall,
        )
        OutlinedButton(
            onClick = { picking.value = true },
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
        ) {
            // An empty question means none has been chosen yet, so the prompt is shown in its
            // place.
            Text(question.ifEmpty { StringResources.localized("Select a question") })
        }
        // This check uses isBlank, so a question made only of spaces is marked as missing too.
        if (showErrors && question.isBlank()) {
            Text(StringResources.localized("Select a question"), color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
        }
        OutlinedTextField(
            value = answer,
            onValueChange = onAnswerChange,
            modifier = Modifier.fillMaxWidth(),
            placeholder = when (index) {
                // The caller's index picks the placeholder: 1 gets the first, 2 the second, and
                // any other value, such as 3 or 0, gets the third.
                1 -> AccountScreenContent.FirstSecurityAnswer
                2 -> AccountScreenContent.SecondSecurityAnswer
                else -> AccountScreenContent.ThirdSecurityAnswer
            },
            isError = showErrors && answer.isBlank(),
            supportingText = if (showErrors && answer.isBlank()) AccountScreenContent.EmptyAnswerError else null,
            singleLine = true,
            shape = RoundedCornerShape(12.dp),
        )
    }
    if (picking.value) {
        AlertDialog(
            onDismissRequest = { picking.value = false },
            title = { Text(StringResources.localized("Select a question")) },
            text = {
                LazyColumn {
                    // Each row shows the localized text but reports and compares the raw item. The
                    // stored question therefore stays untranslated, and the current choice is
                    // highlighted by matching that raw string.
                    items(questions) { item ->
                        Text(
                            StringResources.localized(item),
                            modifier = Modifier.fillMaxWidth().clickable {
                                // The choice is reported and the picker closes in the same tap.
                                // Tapping the question that is already chosen reports it again.
                                onQuestionChange(item)
                                picking.value = false
                            }.padding(vertical = 12.dp),
                            color = if (item == question) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
                        )
                    }
                }
            },
            confirmButton = { TextButton(onClick = { picking.value = false }) { Text(StringResources.localized("Cancel")) } },
        )
    }
}
