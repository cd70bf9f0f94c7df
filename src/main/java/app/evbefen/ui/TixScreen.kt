/*
 * Shows one support ticket as a chat thread. TixDetailScreen collects the detail, loading, draft,
 * sending and error flows of TicketViewModel. It renders the summary and comment bubbles in a
 * LazyColumn and puts the draft field and send button in the bottom bar. Detail is loaded on
 * entry, whenever ticketId changes, and on every resume, and each new non-null detail is reported
 * through onDetailViewed only while the screen is resumed. Timestamps are Unix seconds, formatted
 * with the shared dateFormat.
 */
package app.evbefen.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.navigation.NavHostController
import app.evbefen.models.TixComment
import app.evbefen.models.TixDetail
import app.evbefen.viewmodels.TicketViewModel
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// 日付フォーマット（UNIX 秒 → 表示用文字列）
val dateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault())

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TixDetailScreen(
    navController: NavHostController,
    ticketId: String
){
    // The view model comes from the nearest ViewModelStoreOwner, so it survives recomposition and
    // keeps its flows between resumes.
    val tixVm = viewModel<TicketViewModel>()

    val detailState by tixVm.detail.collectAsState()
    val loadingState by tixVm.detailLoading.collectAsState()
    val commentState by tixVm.comment.collectAsState()
    val sendingState by tixVm.commentSending.collectAsState()
    val errorState by tixVm.commentError.collectAsState()

    val coroutineScope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    // The lifecycle is read here so the detail effect can check the state at the moment a detail
    // arrives.
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // 画面復帰時に最新の詳細・コメントを取得
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        // On first entry both this resume hook and the ticketId effect below call loadDetail, so
        // the first load can be requested twice.
        coroutineScope.launch { tixVm.loadDetail(ticketId) }
    }

    // 新しい詳細を受け取るたびに、表示中であれば既読を通知
    LaunchedEffect(detailState) {
        // The effect reruns only when detailState changes, so a detail skipped here while paused
        // is reported only when a different value arrives later.
        if (detailState != null && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            tixVm.onDetailViewed(ticketId, detailState)
        }
    }

    // 画面に入った時／ticketId が変わった時に最新の詳細を取得
    LaunchedEffect(ticketId) {
        tixVm.loadDetail(ticketId)
    }

    // コメント数が変わったら一覧を末尾までスクロール
    val commentCount = detailState?.comments?.size ?: 0
    LaunchedEffect(commentCount) {
        if (commentCount > 0) {
            // Item 0 is DetailSummary, so index commentCount is the last comment: with 3 comments,
            // items are 0 for the summary and 1 to 3 for the comments, and the scroll goes to
            // index 3. A count of 0, also the value while detail is null, skips the scroll.
            listState.animateScrollToItem(commentCount)
        }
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
                // The error text appears above the input only while errorState is non-null.
                errorState?.let {
                    Text(
                        text = it,
                        color = MaterialTheme.colorScheme.error,
                        modifier = Modifier.padding(horizontal = 16.dp)
                    )
                }
                // The arguments are the draft text, the edit handler, the sending flag (which
                // disables the field and button), and the send action.
                SectionCard(
                    commentState,
                    { tixVm.onCommentChange(it) },
                    sendingState,
                ) {
                    // Taps are ignored until a detail has loaded, even when the draft is not
                    // blank.
                    if (detailState != null) {
                        coroutineScope.launch {
                            tixVm.sendComment(ticketId)
                        }
                    }
                }
            }
        }
    ) { padding ->
        LazyColumn(
            state = listState,
            modifier = Modifier.fillMaxSize().padding(padding)
        ) {
            val detail = detailState
            if (detail == null) {
                // With no detail and no load running, the list stays empty.
                if (loadingState) {
                    item { CircularProgressIndicator() }
                }
            } else {
                item { DetailSummary(detail) }
                // orEmpty turns a null comments list into no rows, so the summary still shows.
                items(detail.comments.orEmpty()) { comment ->
                    CommentItem(comment)
                }
            }
        }
    }
}

fun formatTimestamp(
    ts: Long
): String {
    // Zero or negative timestamps give an empty string, so that line under the bubble is blank.
    if (ts <= 0) {
        return ""
    }
    // UNIX秒なので * 1000
    return dateFormat.format(Date(ts * 1000))
}

@Composable
fun CommentItem(
    comment: TixComment
){
    // Only the exact value "admin" is shown as Support on the start side. Any other authorType is
    // drawn as the user's own message on the end side.
    val isAdmin = comment.authorType == "admin"
    val align = if (isAdmin) {
        Alignment.Start
    }else{
        Alignment.End
    }
    val background = if (isAdmin) {
        MaterialTheme.colorScheme.secondaryContainer
    }else{
        MaterialTheme.colorScheme.primaryContainer
    }
    val content = if (isAdmin) {
        MaterialTheme.colorScheme.onSecondaryContainer
    }else{
        MaterialTheme.colorScheme.onPrimaryContainer
    }
    // 吹き出しの送信者側の下角だけ小さくする
    val shape = RoundedCornerShape(
        topStart = 12.dp,
        topEnd = 12.dp,
        bottomEnd = if (isAdmin) 12.dp else 4.dp,
        bottomStart = if (isAdmin) 4.dp else 12.dp
    )

    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = align
    ) {
        Text(
            text = if (isAdmin) "Support" else "You",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 2.dp),
            style = MaterialTheme.typography.labelSmall
        )
        // The width is capped at 280dp so long comments wrap. background comes before padding, so
        // the 12dp padding sits inside the colored bubble.
        Box(
            modifier = Modifier
                .widthIn(max = 280.dp)
                .background(background, shape)
                .padding(12.dp)
        ) {
            Text(
                text = comment.content,
                color = content,
                style = MaterialTheme.typography.bodyMedium
            )
        }
        // The line under the bubble shows tsA through formatTimestamp, at 60% alpha.
        Text(
            text = formatTimestamp(comment.tsA),
            color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.6f),
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 2.dp),
            style = MaterialTheme.typography.labelSmall
        )
    }
}

@Composable
fun SectionCard(
    title: String,
    initial: (String) -> Unit,
    initialExpanded: Boolean,
    leading: () -> Unit
){
    // Going by its use, title is the field's text, initial receives each edit, initialExpanded set
    // to true disables both the field and the button, and leading runs on the button tap.
    Surface(
        tonalElevation = 3.dp,
        shadowElevation = 4.dp
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            OutlinedTextField(
                value = title,
                onValueChange = initial,
                modifier = Modifier.weight(1f),
                enabled = !initialExpanded
            )
            // The button needs input enabled and a non-blank text: a draft of only spaces cannot
            // be sent.
            IconButton(
                onClick = leading,
                enabled = !initialExpanded && title.isNotBlank()
            ) {
                Icon(Icons.AutoMirrored.Filled.Send, contentDescription = null)
            }
        }
    }
}

// チケット概要
@Composable
fun DetailSummary(
    detail: TixDetail
){
    // Only the ticket title is shown; the comments are drawn as separate list items after this
    // card.
    Card(
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    ) {
        Column(modifier = Modifier.padding(12.dp)) {
            Text(
                text = detail.title,
                style = MaterialTheme.typography.titleMedium
            )
        }
    }
}
