@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.evbefen.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.evbefen.models.BlockedUser
import url.StringResources
import r0.bridge

// The small lambdas PswdDetailLambda's bodies hand to their buttons, lists and menus (R8 kept
// them in this package under short names).

/**
 * Button content of a blocked user's row (kind 7): a small spinner while the user's id is in the
 * pending set, else the unblock label.
 */
class D_2(private val user: BlockedUser, private val kind: Int, private val pendingIds: MutableState<*>) :
    Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        check(kind == 7) { "D_2 has no body $kind" }
        (composer as Composer).bridge {
            if ((pendingIds.value as Set<*>).contains(user.safeId)) {
                CircularProgressIndicator(Modifier.size(16.dp), strokeWidth = 2.dp)
            } else {
                Text(StringResources.localized("Unblock"))
            }
        }
        return Unit
    }
}

/**
 * Small icon contents: kind 16 is an editor's top-bar action (a spinner while [state] is true,
 * else a check mark), kind 17 the trailing arrow of a dropdown field ([state] = expanded).
 */
class x_2(private val state: MutableState<*>, private val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        (composer as Composer).bridge {
            when (kind) {
                16 -> if (state.value as Boolean) CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
                else Icon(Icons.Filled.Check, StringResources.localized("Save"))
                17 -> ExposedDropdownMenuDefaults.TrailingIcon(state.value as Boolean)
                else -> throw IllegalStateException("x_2 has no body $kind")
            }
        }
        return Unit
    }
}

/**
 * The options of a dropdown field: each option is a menu item; a click hands it to [onSelect]
 * and closes the menu.
 */
class s0_2(private val options: List<*>, private val onSelect: (Any?) -> Unit, private val expanded: MutableState<Any?>) :
    Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        (composer as Composer).bridge {
            for (option in options) {
                DropdownMenuItem(
                    text = { Text(option.toString()) },
                    onClick = {
                        onSelect(option)
                        expanded.value = false
                    },
                )
            }
        }
        return Unit
    }
}

