package app.evbefen.ui

import android.content.Context
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.navigation.NavController
import app.evbefen.models.ApItem
import app.evbefen.ui6.copyText
import r0.bridge
import state.ItemController
import url.StringResources

// Names ItemSheetContent uses in this package, joined to the classes that hold them.

/** The tab menus' actions (kind 4 opens the 2FA import, 6 a new note). */
typealias ScreenActions = RecoveryMenuActions

/** [ScreenActions] over a flag state of any declared type (it only ever holds a Boolean). */
@Suppress("UNCHECKED_CAST")
fun ScreenActions(navController: NavController, dialogVisible: MutableState<*>, index: Int) =
    RecoveryMenuActions(navController, dialogVisible as MutableState<in Boolean>, index)

/** Newest-first orderings (kind 4: notes by modification time). */
typealias ItemComparators = ItemComparator

/** The logs bar's copy (clipboard form) and clear (kind 6) buttons. */
typealias TopBarActions = UiActionLambda

/** The logs bar's send button: kind 23 raises the confirmation flag. */
typealias StateActions = r0.v0_2

/** An item card's copy button for a row's current value. */
class CopyStateAction(private val context: Context, private val value: State<*>, @Suppress("unused") private val kind: Int) : () -> Unit {
    override fun invoke() = copyText(context, value.value as String)
}

/** An item card's show/hide button (kind 1): flips the revealed flag. */
class ToggleAction(private val controller: ItemController, @Suppress("unused") private val kind: Int) : () -> Unit {
    override fun invoke() { controller.value = !controller.value }
}

/** The show/hide icon for the current value of the [revealed] flag. */
fun VisibilityIconContent(revealed: State<*>, group: Int) = app.evbefen.actions.VisibilityIconContent(revealed.value as Boolean, group)

/** An item card's copy icon. */
object ItemCardSingletons {
    @JvmField val copyIcon: @Composable () -> Unit = { Icon(Icons.Filled.ContentCopy, StringResources.localized("Copy")) }
}

/** The device name field's trailing button: while [name] is edited (not blank, not the stored name), a save button running [onSave]. */
class NameFieldTrailingContent(private val name: String, private val item: ApItem, private val onSave: () -> Unit) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) = composer.bridge {
        if (name.isNotBlank() && name != item.name) IconButton(onSave) { Icon(Icons.Filled.Check, StringResources.localized("Save")) }
    }
}

/** FontWeight and Color constants under the names ContentLambda reads. */
val FontWeight.Companion.O get() = FontWeight.Medium
val Color.Companion.c get() = Color.Gray
