package app.evbefen.ui3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import screens.ButtonLabelContent
import url.StringResources

/** A tap on a card row or button (the nickname card's start-edit and cancel, [SaveStateAction]). */
typealias TapAction = () -> Unit

/** The nickname editor's fixed pieces. */
object CardComposables {
    val nicknamePlaceholder: @Composable () -> Unit = { Text(StringResources.localized("Nickname")) }

    val textButtonContent: @Composable RowScope.() -> Unit = { Text(StringResources.localized("Cancel")) }
}

/** A button label that turns into a spinner while [flag] is set ([ButtonLabelContent]; kind 1 is "Save"). */
internal fun FlagLabel(kind: Int, flag: Boolean): @Composable RowScope.() -> Unit = {
    u0.fn<Function3<Any?, Composer, Int, Any?>>(ButtonLabelContent(kind, flag)).invoke(this, currentComposer, 0)
}
