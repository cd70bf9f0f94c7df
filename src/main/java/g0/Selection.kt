package g0

// g0 = androidx.compose.foundation.selection (R8 package name), joined to the real Compose 1.7.6 API.

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.selectableGroup

/** SelectableGroupKt: the semantics block of Modifier.selectableGroup(). */
object a_2 {
    @JvmField val K: SemanticsPropertyReceiver.() -> Unit = { selectableGroup() }
}
