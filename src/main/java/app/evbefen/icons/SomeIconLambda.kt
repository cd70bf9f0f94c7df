package app.evbefen.icons

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.evbefen.tabs.Tab

/** R8's slot group: kind 7 is a bottom-bar tab's label (the tab's localized name). */
class SomeIconLambda(private val kind: Int, private val value: Any?) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        check(kind == 7) { "SomeIconLambda has no body $kind" }
        val label: @Composable () -> Unit = { Text((value as Tab).label) }
        @Suppress("UNCHECKED_CAST")
        (label as Function2<Composer, Int, Unit>)(composer as Composer, 0)
        return Unit
    }
}
