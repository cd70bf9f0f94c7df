package components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import url.StringResources
import java.text.SimpleDateFormat
import java.util.Locale

/** The add button's label of the registered aliases list (the profile page's plus icon and "Add"). */
object AliasContent {
    val addButton: @Composable RowScope.() -> Unit = app.evbefen.ui3.BackupScreenLambdas.addButton
}

/** The confirm button's label of the local data deletion screen. */
object DeleteDataContent {
    val confirmButton: @Composable RowScope.() -> Unit = { Text(StringResources.get("Delete Local Data")) }
}

/** The backup screen's date pattern, and its importing flag held in a state. */
object BackupState {
    val dateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault())
    fun isImporting(state: State<*>): Boolean = state.value as Boolean
}

/** The sending flag of a verification code held in a state. */
object CodeSendState {
    fun isSending(state: State<*>): Boolean = state.value as Boolean
}

/** A section's title line (the profile page's heading, LabelText), with an explicit composer (compiled form). */
object SectionHeaders {
    @Suppress("UNCHECKED_CAST")
    fun sectionTitle(text: String, composer: Composer, changed: Int) {
        val content: @Composable () -> Unit = { app.evbefen.ui3.LabelText(text) }
        (content as Function2<Composer, Int, Unit>)(composer, 0)
    }
}
