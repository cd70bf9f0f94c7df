/*
 * Builds the consent sentence for an Access Point request and shows it in a row. A request with
 * full access gets a fixed sentence. A request whose scopes are exactly the single entry "2fa"
 * gets its own sentence. Any other scope list is named item by item, with known scopes given
 * localized names.
 */
package app.evbefen.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.evbefen.services.API.APAccess
import app.evbefen.strings.S
import app.evbefen.strings.formatS

@Composable
private fun RowScope.AccessPointConsentRow(access: APAccess) {
    val label = when {
        // This branch is checked first, so a full-access request uses the full-access sentence
        // whatever its scopes list holds.
        access.fullAccess ->
            S("I confirm that this app will act as an Access Point and can read all of my data in EvbeFen.")
        // Only a list equal to exactly ["2fa"] matches here; ["2fa", "note"] falls through to the
        // generic listing.
        access.scopes == listOf("2fa") ->
            S("I confirm that this app may act as an Access Point and read my two-step verification code data.")
        else -> {
            val scopeWords = ArrayList<String>()
            for (scope in access.scopes) {
                scopeWords.add(
                    when (scope) {
                        "password" -> S("Passwords")
                        "note" -> S("Notes")
                        "2fa" -> S("2FA")
                        else -> scope
                    }
                )
            }
            formatS("I confirm that this app may act as an Access Point and read the following data: %s.", scopeWords.joinToString(", "))
        }
    }
    // weight(1f) lets the label take the row's remaining width beside sibling items.
    AckLabel(label, Modifier.weight(1f), MaterialTheme.typography.bodyMedium)
}
