@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.evbefen.ui3

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// The pieces SlotContentLambda wraps its content in.

/** A compiled slot body: (composer, changed). */
internal typealias ComposeLambda2 = (Composer, Int) -> Unit

/** A composable lambda run in place, with [scope] as its receiver. */
@Composable
internal operator fun ComposableLambda.invoke(scope: Any?) {
    invoke(scope, currentComposer, 0)
}

/** A composable lambda without a receiver, run in place. */
@Composable
internal operator fun ComposableLambda.invoke() {
    invoke(currentComposer, 0)
}

/** The receiver a slot gets when it runs without a layout of its own: a column's scope. */
internal val SlotScope: ColumnScope get() = ColumnScopeInstance

/** [ShowInfoIcon]'s card around a compiled slot. */
@Composable
internal fun ShowInfoIcon(content: ComposableLambda) = ShowInfoIcon { content(this) }

/** A slot as a card's body: a column padded by 16. */
@Composable
internal fun SlotBody(content: ComposableLambda) {
    Column(Modifier.padding(16.dp)) { content(this) }
}

/** A slot as a button's content: a row, centred vertically. */
@Composable
internal fun ThemeButtonHost(content: ComposableLambda) {
    Row(verticalAlignment = Alignment.CenterVertically) { content(this) }
}
