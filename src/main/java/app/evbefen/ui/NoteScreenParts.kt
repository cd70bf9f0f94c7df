@file:Suppress("UNCHECKED_CAST")

package app.evbefen.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import url.StringResources

// Small slot contents NoteScreenLambda's bodies hand on (R8 kept them in this package).

/**
 * The editors' top-bar save button content (kinds 2 and 25, the password and 2FA editors): the
 * "Save" label; [enabled] is the button's own enabled state, which tints it.
 */
class SettingsLambda(@Suppress("UNUSED_PARAMETER") enabled: MutableState<*>, private val kind: Int) :
    Function3<Any?, Any?, Any?, Any?>, Function2<Any?, Any?, Any?> {
    // As an IconButton's content it is called without a scope.
    override fun invoke(composer: Any?, changed: Any?): Any? = invoke(null, composer, changed)

    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        check(kind == 2 || kind == 25) { "SettingsLambda has no body $kind" }
        val label: @Composable () -> Unit = { Text(StringResources.localized("Save")) }
        (label as Function2<Composer, Int, Unit>)(composer as Composer, 0)
        return Unit
    }
}

/** The note form's field label and placeholder texts (title and note body). */
object NoteFieldTexts {
    @JvmField val titleLabel: Any = composableLambdaOf { Text(StringResources.localized("Title")) }
    @JvmField val titlePlaceholder: Any = composableLambdaOf { Text(StringResources.localized("Enter title")) }
    @JvmField val contentLabel: Any = composableLambdaOf { Text(StringResources.localized("Note")) }
    @JvmField val contentPlaceholder: Any = composableLambdaOf { Text(StringResources.localized("Enter notes")) }
}
