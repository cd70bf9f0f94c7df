package app.evbefen.ui3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import url.StringResources
import java.text.SimpleDateFormat
import java.util.Locale

/** Badge content of an unread ticket card: the "Unread" label, as ActionButtonContent.UnreadBadge shows it. */
val ticketBadgeContent: @Composable RowScope.() -> Unit = { Text(StringResources.get("Unread")) }

/** Date of a ticket card, in the pattern the ticket list and detail screens use. */
val ticketDateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault())
