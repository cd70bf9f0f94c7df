/*
 * A click handler that passes the button's id to onClick and does nothing when the id is null.
 */
package app.evbefen.ui8

import app.evbefen.models.PluginButton

class PluginClickAction(
    val button: PluginButton,
    val onClick: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        button.id?.let(onClick)
    }
}
