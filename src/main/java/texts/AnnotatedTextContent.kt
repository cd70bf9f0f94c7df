package texts

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.AnnotatedString
import app.evbefen.ui.calls.drawContent

/**
 * A block of annotated text (with its links) as a compiled-form slot: the log sheet's explanation
 * (kind 5) in the body style.
 */
class AnnotatedTextContent(val kind: Int, private val text: AnnotatedString) : (Any?, Any?) -> Unit {
    override fun invoke(composer: Any?, changed: Any?) {
        (composer as Composer).drawContent {
            Text(text, style = MaterialTheme.typography.bodyMedium)
        }
    }
}
