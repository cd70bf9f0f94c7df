/*
 * Builds a predicate that matches the TwoFAItem whose id equals itemId.
 */
package app.evbefen.viewmodels

import app.evbefen.models.TwoFAItem

private fun twoFAIdMatcher(itemId: String): (TwoFAItem) -> Boolean = { it.id == itemId }
