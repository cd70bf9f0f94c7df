/*
 * Renders the recovery information screen for a given page. Page 0 shows guidance on storing a
 * secret key, followed by two full-width buttons that lead to the QR and text saving routes. Any
 * other page value shows a single add icon button that leads to the new-ticket route. Every click
 * handler comes from navRouteAction with the passed NavController, and nothing is kept between
 * compositions.
 */
package app.evbefen.recovery

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import url.aloc

@Composable
fun RecoveryInfoContent(page: Int, viewModel: NavController, paddingValues: PaddingValues) {

    // Only the exact value 0 selects the guidance layout; every other int, negatives included,
    // falls through to the add button.
    if (page == 0) {
        Column(
            modifier = Modifier.fillMaxSize().padding(paddingValues).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Text(
                aloc("Advanced users can choose to save their own secret key, either as a QR code or as text. It is your responsibility to store this in a secure place."),
                style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            Text(
                aloc("For example, you can print your QR code and place it in a physical safe."),
                style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            Text(
                aloc("Do NOT keep the QR code as an image on your phone, and do NOT save your secret key as text in a notes application."),
                style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant
            )



            // navRouteAction runs during composition, and its result becomes the onClick handler,
            // so navigation through the passed NavController happens only on click.
            Button(
                onClick = navRouteAction(Route.ADD_KEY_QR, viewModel), modifier = Modifier.fillMaxWidth(1f),
                shape = RoundedCornerShape(12.dp)
            ) {
                Text(aloc("Save as QR code"))
            }


            // Same pattern as the QR button, but with the text-entry route; both buttons share
            // full width and a 12.dp corner so they line up.
            Button(
                onClick = navRouteAction(Route.ADD_KEY_TEXT, viewModel),
                modifier = Modifier.fillMaxWidth(1f), shape = RoundedCornerShape(12.dp)
            ) {
                Text(aloc("Save as text"))
            }
        }
    } else {
        // This is the only control outside page 0: the ticket list's add action, which opens a new ticket.
        IconButton(onClick = navRouteAction(Route.NEW_TICKET, viewModel)) {
            // A null contentDescription leaves the icon without a spoken label for accessibility
            // services.
            Icon(Icons.Filled.Add, contentDescription = null)
        }
    }
}
