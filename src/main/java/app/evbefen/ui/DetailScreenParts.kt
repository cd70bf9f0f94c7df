@file:Suppress("UNCHECKED_CAST")

package app.evbefen.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import r0.bridge

// More of the small lambdas DetailScreenLambda's bodies hand on (R8 kept them in this package).

/** A dropdown menu item's text (kind 7). */
class MenuItemText(private val label: String, private val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        check(kind == 7) { "MenuItemText has no body $kind" }
        (composer as Composer).bridge { Text(label) }
        return Unit
    }
}

