/*
 * Sets the input state to an empty string, then stores this alias item as the selected value.
 */
package app.evbefen.ui3
import u0.*

import app.evbefen.models.AliasList

class SelectAliasAction(val `$item`: AliasList.Item, val `$input`: u0.V_2<*>, val `$selected`: u0.V_2<*>) : () -> Unit {
   override fun invoke() {
      `$input`.setValue("")
      `$selected`.setValue(`$item`)
   }
}
