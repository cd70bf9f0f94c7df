@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_TYPEALIAS_EXPANDED_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_RECEIVER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_PARAMETER_TYPE")

package X

// X = androidx.compose.foundation.contextmenu (R8 package name), joined to the real Compose 1.7.6
// API. Composables called with an explicit composer are bridged: a @Composable lambda calls the real
// composable and is invoked with the call site's composer.

import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.ContextMenuItem
import androidx.compose.foundation.contextmenu.ContextMenuPopupPositionProvider
import androidx.compose.foundation.contextmenu.ContextMenuState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset

typealias a_2 = ContextMenuColors
typealias f_2 = ContextMenuPopupPositionProvider
typealias l_2 = ContextMenuState

/** ContextMenuState.Status.Open(offset); the offset arrives packed. */
fun j_2(offset: Long): ContextMenuState.Status = ContextMenuState.Status.Open(Offset(offset))

/** ContextMenuState's status, as the state object the call sites write through. */
val ContextMenuState.a: MutableState<ContextMenuState.Status>
    get() = object : MutableState<ContextMenuState.Status> {
        override var value: ContextMenuState.Status
            get() = status
            set(value) { status = value }
        override fun component1() = value
        override fun component2(): (ContextMenuState.Status) -> Unit = { value = it }
    }

/** ContextMenuUi composables. */
object m_2 {
    /** ContextMenuItem(label, enabled, colors, onClick); R8 dropped the constant modifier and leadingIcon. */
    @JvmStatic fun b(label: String, enabled: Boolean, colors: ContextMenuColors, onClick: () -> Unit, composer: Composer, changed: Int) {
        val content: @Composable () -> Unit = { ContextMenuItem(label, enabled, colors, Modifier, null, onClick) }
        (content as Function2<Composer, Int, Unit>)(composer, 0)
    }

}

/** The colors a context menu item is drawn with, as the item body receives them. */
typealias ChoiceScope = ContextMenuColors

/** A context menu item (m_2.b) under the name RecoveryContent calls. */
object Choices {
    @JvmStatic fun option(label: String, enabled: Boolean, colors: ContextMenuColors, onClick: () -> Unit, composer: Composer, changed: Int) =
        m_2.b(label, enabled, colors, onClick, composer, changed)
}
