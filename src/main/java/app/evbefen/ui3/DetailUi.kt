/*
 * Shows the detail screen for one tix: a header card with title and status, a chat-style list of
 * comments, and a bottom bar for writing a comment that is hidden when the status is "closed". All
 * data comes from TicketViewModel flows, collected as Compose state, so each emission recomposes
 * the screen. The screen asks the view model to load the detail whenever tixId changes and reports
 * views through onDetailViewed. Draft edits and send taps go back to the view model, and the list
 * scrolls to the newest comment whenever the comment count changes.
 */
package app.evbefen.ui3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.evbefen.models.TixComment
import app.evbefen.models.TixDetail
import app.evbefen.viewmodels.TicketViewModel
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The pattern gives year/month/day with 24-hour time, and Locale.getDefault() is read once, when
 * this top-level property is first initialized.
 */
private val dateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault())

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DetailScreen(navController: NavController, tixId: String) {
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so the collected
    // flows and the draft outlive recomposition and configuration changes.
    val vm: TicketViewModel = viewModel()
    val detail by vm.ticketDetailFlow.collectAsState()
    val isLoading by vm.detailLoadingFlow.collectAsState()
    val commentDraft by vm.commentDraftFlow.collectAsState()
    val isCommenting by vm.commentingFlow.collectAsState()
    val commentError by vm.commentErrorFlow.collectAsState()
    val scope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    // Read here so the detail effect below can check whether the screen is currently resumed.
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // Mark the ticket as viewed each time the screen comes back to the foreground
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        // On a first entry the detail is usually still null at resume, so nothing is reported
        // here, and the effect below reports it once loading finishes.
        detail?.let { vm.onDetailViewed(it) }
    }

    // Reruns whenever the detail object changes. It reports a view only while the screen is
    // resumed, so a detail that arrives while the screen is in the background is not counted until
    // the resume handler runs.
    LaunchedEffect(detail) {
        if (detail != null && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            detail?.let { vm.onDetailViewed(it) }
        }
    }

    // Keyed on tixId, so the load starts on first composition and again only if the id changes,
    // not on every recomposition.
    LaunchedEffect(tixId) { vm.loadTicketDetail(tixId) }

    // Keep the newest comment in view when the comment count changes
    val commentCount = detail?.comments?.size ?: 0
    // The header card is item 0 and the comments are items 1..n, so the count is also the index of
    // the last comment. For example, 3 comments scroll to index 3. A count of 0 skips the scroll.
    LaunchedEffect(commentCount) {
        if (commentCount > 0) listState.animateScrollToItem(commentCount)
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                }
            )
        },
        bottomBar = {
            Column {
                // The error line appears above the input bar and disappears when the flow emits
                // null.
                commentError?.let {
                    Text(
                        text = it,
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.labelSmall,
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp)
                    )
                }
                // A null detail is not "closed", so the input bar is already shown while the first
                // load runs. Only the exact lowercase string hides it.
                if (detail?.status != "closed") {
                    // The send coroutine runs in the composition's scope, so it is cancelled if
                    // DetailScreen leaves composition before postComment returns.
                    CommentInputBar(
                        text = commentDraft,
                        onTextChange = { vm.updateCommentDraft(it) },
                        isSending = isCommenting,
                        onSend = { scope.launch { vm.postComment(tixId) } }
                    )
                }
            }
        }
    ) { padding ->
        if (isLoading && detail == null) {
            // The spinner shows only while nothing has loaded yet. Once a detail exists, later
            // loads keep the list on screen.
            Box(modifier = Modifier.padding(padding).fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        } else {
            LazyColumn(
                state = listState,
                modifier = Modifier.padding(padding).fillMaxSize(),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // With no detail and no loading in progress, the list is composed empty.
                detail?.let { tix ->
                    item { TixDetailCard(tix) }
                    // A null comment list renders as no comment rows, below the header.
                    items(tix.comments ?: emptyList()) { CommentItem(it) }
                }
            }
        }
    }
}

/**
 * Converts epoch seconds to milliseconds for Date. For example, 1_700_000_000 becomes
 * 1_700_000_000_000 ms. Zero or negative input returns an empty string instead of a formatted
 * time.
 */
private fun formatTixTime(epochSeconds: Long): String {
    if (epochSeconds <= 0) return ""
    return dateFormat.format(Date(epochSeconds * 1000))
}

@Composable
fun CommentItem(comment: TixComment) {
    // Any other authorType, including null, is treated as the user's own comment, labelled "You"
    // and aligned to the end.
    val isAdmin = comment.authorType == "admin"
    val bubbleColor = if (isAdmin) MaterialTheme.colorScheme.secondaryContainer else MaterialTheme.colorScheme.primaryContainer
    val textColor = if (isAdmin) MaterialTheme.colorScheme.onSecondaryContainer else MaterialTheme.colorScheme.onPrimaryContainer
    // Alignment puts support comments at the start edge and the user's at the end, and the label
    // and timestamp follow the same side.
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = if (isAdmin) Alignment.Start else Alignment.End) {
        Text(
            text = if (isAdmin) "Support" else "You",
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 2.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelSmall
        )
        // Bubble corner next to the sender's side stays small
        Box(
            modifier = Modifier
                .widthIn(max = 280.dp)
                .background(
                    bubbleColor,
                    RoundedCornerShape(
                        topStart = 12.dp,
                        topEnd = 12.dp,
                        bottomEnd = if (isAdmin) 12.dp else 4.dp,
                        bottomStart = if (isAdmin) 4.dp else 12.dp
                    )
                )
                .padding(12.dp)
        ) {
            Text(
                text = comment.content,
                color = textColor,
                style = MaterialTheme.typography.bodyMedium
            )
        }
        // The time line is empty when tsA is zero or negative, because formatTixTime returns ""
        // for those values.
        Text(
            text = formatTixTime(comment.tsA),
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 2.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.6f),
            style = MaterialTheme.typography.labelSmall
        )
    }
}

@Composable
fun CommentInputBar(
    text: String,
    onTextChange: (String) -> Unit,
    isSending: Boolean,
    onSend: () -> Unit
) {
    Surface(tonalElevation = 3.dp, shadowElevation = 4.dp) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Disabled while sending, so the draft cannot change while postComment is in progress.
            OutlinedTextField(
                value = text,
                onValueChange = onTextChange,
                enabled = !isSending,
                modifier = Modifier.weight(1f)
            )
            // isNotBlank rejects empty and whitespace-only drafts, such as "   ", and the button
            // stays off while a send is running.
            IconButton(onClick = onSend, enabled = !isSending && text.isNotBlank()) {
                Icon(Icons.AutoMirrored.Filled.Send, contentDescription = null)
            }
        }
    }
}

@Composable
fun TixDetailCard(detail: TixDetail) {
    Card(
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    ) {
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            // A null title or status renders as an empty line rather than the text "null".
            Text(
                text = detail.title.orEmpty(),
                style = MaterialTheme.typography.titleMedium
            )
            Text(
                text = detail.status.orEmpty(),
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.padding(top = 4.dp)
            )
        }
    }
}
