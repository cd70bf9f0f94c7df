/*
 * Adapts text field state for saving and for the input method. createStateHolder builds a Saver
 * from list-based save and restore functions, and toExtractedText reports a whole TextFieldValue
 * with its selection to the keyboard.
 */
package app.evbefen.ui6

import android.view.inputmethod.ExtractedText
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.text.input.TextFieldValue

fun <Original, Saveable> createStateHolder(
    textFieldState: SaverScope.(value: Original) -> List<Saveable>,
    text: (list: List<Saveable>) -> Original?
): Saver<Original, Any> {
    @Suppress("UNCHECKED_CAST")
    return Saver(
        save = { value -> textFieldState(this, value) },
        restore = text as (Any) -> Original?
    )
}

fun toExtractedText(startBeforeKeyboard: TextFieldValue): ExtractedText {
    return ExtractedText().apply {
        val content = startBeforeKeyboard.text
        text = content
        startOffset = 0
        partialEndOffset = content.length
        // -1 marks this as a report of the full text rather than of a changed slice.
        partialStartOffset = -1
        selectionStart = startBeforeKeyboard.selection.start
        selectionEnd = startBeforeKeyboard.selection.end
        // Only text without a newline is flagged single-line.
        flags = if (startBeforeKeyboard.text.contains('\n')) {
            0
        } else {
            ExtractedText.FLAG_SINGLE_LINE
        }
    }
}
