package app.evbefen.viewmodels

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/** R8's slot group: kind 1 is the note editor's "updated on another device" card body. */
class NoteEditLambda(private val viewModel: NoteEditViewModel2, private val kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        check(kind == 1) { "NoteEditLambda has no body $kind" }
        val body: @Composable () -> Unit = { (scope as ColumnScope).RemoteUpdatedCardContent(viewModel) }
        @Suppress("UNCHECKED_CAST")
        (body as Function2<Composer, Int, Unit>)(composer as Composer, 0)
        return Unit
    }
}
