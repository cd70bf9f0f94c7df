/*
 * Accepts every string by always returning true, whatever the input.
 */
package app.evbefen.ui

import app.functions.OneArgFunction

object AcceptAllPredicate : OneArgFunction {
    override fun invoke(it: String): Boolean = true
}
