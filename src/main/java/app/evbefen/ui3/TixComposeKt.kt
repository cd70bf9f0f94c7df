/*
 * Shows the user's feedback tickets from TicketViewModel as a scrolling list of cards. A spinner
 * shows while loading and an empty-state view shows when there are no tickets. TixScreen collects
 * the view model's ticket and loading flows and the shared unread set. On first composition it
 * triggers a refresh and, on Android 13 or later, asks for notification permission. Each card
 * bolds unread tickets and shows chips that map known category and status codes to labels and
 * theme colors. Tapping a card or the add button navigates by route string.
 */
package app.evbefen.ui3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.evbefen.models.TixItem
import app.evbefen.viewmodels.TicketViewModel
import java.text.SimpleDateFormat
import java.util.Locale

/** 反饋列表。 */
@Composable
fun TixScreen(navController: NavController) {
    // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so it is reused
    // across recompositions.
    val viewModel: TicketViewModel = viewModel()
    val tickets by viewModel.tickets.collectAsState()
    val listLoading by viewModel.listLoading.collectAsState()
    // Holds ticket uuids; a card counts as unread when its uuid is in this set.
    val unreadTickets by app.evbefen.services.TixUnread.shared.unreadTickets.collectAsState()
    val context = androidx.compose.ui.platform.LocalContext.current
    // Android 13+ 通知權限請求
    val notificationPermissionLauncher = androidx.activity.compose.rememberLauncherForActivityResult(
        androidx.activity.result.contract.ActivityResultContracts.RequestPermission()
    ) { }
    // The Unit key runs this once per entry into composition. POST_NOTIFICATIONS is a runtime
    // permission only from API 33 (TIRAMISU), so older versions skip the request.
    androidx.compose.runtime.LaunchedEffect(Unit) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            val granted = androidx.core.content.ContextCompat.checkSelfPermission(
                context, android.Manifest.permission.POST_NOTIFICATIONS
            ) == android.content.pm.PackageManager.PERMISSION_GRANTED
            if (!granted) {
                notificationPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    androidx.compose.runtime.LaunchedEffect(Unit) {
        // Refreshes once per entry into composition, not on every recomposition.
        viewModel.refresh()
    }

    Scaffold(
        topBar = {
            IconButton(
                onClick = {
                    navController.navigate("tix_new")
                }
            ) {
                Icon(imageVector = Icons.Default.Add,"Feedback")
            }
        }
    ) { paddingValues ->
        Box(modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)) {
            // Loading is checked first, so existing tickets are hidden behind the spinner during a
            // refresh.
            if (listLoading) {
                CircularProgressIndicator()
            } else if (tickets.isEmpty()) {
                EmptyFeedback()
            } else {
                LazyColumn {
                    // Keys by uuid so item state follows tickets across list changes; LazyColumn
                    // rejects duplicate keys, so uuids must be unique in the list.
                    items(tickets,key = { it.uuid }) { ticket ->
                        TixItemCard(
                            item = ticket,
                            isUnread = ticket.uuid in unreadTickets,
                            onClick = { navController.navigate("tix_detail/" + android.net.Uri.encode(ticket.uuid)) }
                        )
                    }
                }
            }
        }
    }
}

/** 分類 Chip。 */
@Composable
fun CategoryChip(cat: String) {
    val colors = MaterialTheme.colorScheme
    // Any category other than the three known codes shows as Other in onSurfaceVariant.
    val (label, color) = when (cat) {
        "bug" -> StringResources.get("Bug") to colors.error
        "feature" -> StringResources.get("Feature") to colors.primary
        "question" -> StringResources.get("Question") to colors.tertiary
        else -> StringResources.get("Other") to colors.onSurfaceVariant
    }

    // The background uses the chip's own color at 12% alpha, so label and fill share a hue.
    Surface(
        shape = RoundedCornerShape(4.dp),
        color = color.copy(alpha = 0.12f)
    ) {
        Text(
            text = label,
            color = color,
            style = MaterialTheme.typography.labelSmall
        )
    }
}

/** 狀態 Chip。 */
@Composable
fun StatusChip(status: String) {
    val colors = MaterialTheme.colorScheme

    // Unknown statuses show their raw text with the first letter uppercased, e.g. "archived"
    // becomes "Archived"; an empty string stays empty.
    val (label, color) = when (status) {
        "replied" -> StringResources.get("Replied") to colors.primary
        "pending" -> StringResources.get("Pending") to colors.tertiary
        "closed" -> StringResources.get("Closed") to colors.onSurfaceVariant
        else -> status.replaceFirstChar { it.uppercase() } to colors.onSurfaceVariant
    }

    Surface(
        shape = RoundedCornerShape(4.dp),
        color = color.copy(alpha = 0.12f)
    ) {
        Text(
            text = label,
            color = color,
            style = MaterialTheme.typography.labelSmall
        )
    }
}

/** 空狀態。 */
@Composable
fun EmptyFeedback() {
    val colors = MaterialTheme.colorScheme

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.padding(32.dp)
        ) {
            Icon(
                imageVector = EmptyStateIcon(),
                contentDescription = null,
                modifier = Modifier.size(80.dp),
                tint = colors.onSurfaceVariant.copy(alpha = 0.3f)
            )

            Spacer(modifier = Modifier.height(16.dp))

            Text(
                text = StringResources.get("No feedback yet"),
                color = colors.onSurfaceVariant,
                style = MaterialTheme.typography.titleMedium
            )
        }
    }
}

private val dateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm",Locale.getDefault())

@Composable
fun TixItemCard(item: TixItem, isUnread: Boolean, onClick: () -> Unit) {
    val colors = MaterialTheme.colorScheme
    // The whole card is the click target for opening the ticket.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = colors.surfaceVariant.copy(alpha = 0.5f))
    ) {
        Column(modifier = Modifier.padding(12.dp)) {
            Text(
                text = item.title,
                fontWeight = if (isUnread) FontWeight.Bold else FontWeight.Normal
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                CategoryChip(item.category)
                Spacer(modifier = Modifier.width(8.dp))
                StatusChip(item.status)
            }
        }
    }
}
