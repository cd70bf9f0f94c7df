/*
 * Shows the trash screen. It loads trash items from FileItemsViewModel and shows a spinner while
 * the view model is busy, an empty state when there are no items, and otherwise a list of
 * swipeable cards. Three local state holders pick which dialog is open: detailItem opens the
 * detail dialog, confirmDeleteItem opens the single-delete confirmation, and showAliasPrompt opens
 * the empty-trash confirmation. Restore, delete and empty-trash are suspend calls launched in the
 * screen's coroutine scope, and each dialog is cleared only after its call returns. The helpers at
 * the bottom map an item's type string to the colour, icon and label that the cards, badges and
 * dialogs share.
 */
package app.evbefen.ui3

import android.widget.Toast
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.InsertDriveFile
import androidx.compose.material.icons.filled.DeleteOutline
import androidx.compose.material.icons.filled.Pin
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.evbefen.ui6.AppContextHolder.appContext
import app.evbefen.i18n.translate
import app.evbefen.i18n.translated
import app.evbefen.ui.DefaultDialogProperties
import app.evbefen.viewmodels.FileItemsViewModel
import app.evbefen.viewmodels.TrashDetailContent
import app.evbefen.viewmodels.TrashItem
import app.evbefen.viewmodels.*
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import t3.M3_2
import t3.n4
import t3.s3_2
import t3.w3_2

/**
 * Sets both the width of each swipe action panel and the farthest a card can be dragged. For
 * example, at a density of 2 this is 144 px.
 */
val ThumbnailSize = 72.dp

/**
 * Uses the device's default locale as it stands when this property is first initialised. It is
 * used only by formatTrashTime.
 */
private val dateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault())

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NavigationScreen(navController: NavController) {
  // viewModel() returns the instance held by the current ViewModelStoreOwner, so the same view
  // model survives recomposition and keeps its flows.
  val vm: FileItemsViewModel = viewModel()
  // Each emission from these flows recomposes the screen, which switches between the spinner, the
  // empty state and the list.
  val trashItems by vm.itemsFlow.collectAsState()
  val isBusy by vm.busyFlow.collectAsState()
  val context = LocalContext.current
  val scope = rememberCoroutineScope()

  // A non-null value shows the detail dialog for that item, and null hides it.
  var detailItem by remember { mutableStateOf<TrashItem?>(null) }
  // A non-null value shows the delete confirmation. A swipe sets it directly; the detail dialog
  // sets it and clears detailItem in the same click.
  var confirmDeleteItem by remember { mutableStateOf<TrashItem?>(null) }

  // When true, the confirmation for emptying the whole trash is shown.
  val showAliasPrompt = remember { mutableStateOf(false) }

  // The Unit key makes the load run once each time the screen enters composition, not on every
  // recomposition.
  LaunchedEffect(Unit) { vm.loadTrash() }

  Scaffold(
    topBar = {
      TopAppBar(
        title = { Text(translated("Trash")) },
        navigationIcon = {
          IconButton(onClick = { navController.popBackStack() }) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, null)
          }
        },
        actions = {
          if (trashItems.isNotEmpty()) {
            // The empty-trash action only appears while the list has items, so the confirmation
            // cannot be opened on an empty trash.
            IconButton(onClick = { showAliasPrompt.value = true }) {
              Icon(Icons.Filled.DeleteOutline, null)
            }
          }
        }
      )
    },
    content = { padding ->
      when {
        // Busy is checked first, so the list is replaced by the spinner even when items are
        // already loaded.
        isBusy -> Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
          CircularProgressIndicator()
        }
        trashItems.isEmpty() -> Box(Modifier.padding(padding)) { EmptyTrashState() }
        else -> LazyColumn(
          modifier = Modifier.fillMaxSize().padding(padding),
          contentPadding = PaddingValues(16.dp),
          verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
          // Keying by id keeps each row's remembered swipe offset attached to its item when others
          // are removed; ids must be unique within the list.
          items(trashItems, key = { it.id }) { item ->
            SwipeableTrashItem(
              item,
              onRestore = {
                scope.launch {
                  // Only a failed restore gives feedback; a successful one shows nothing here.
                  if (!vm.restoreFromTrash(item.vaultId, item.id, item.type)) {
                    Toast.makeText(context, translate(context, "Restore failed"), Toast.LENGTH_SHORT).show()
                  }
                }
              },
              onDelete = { confirmDeleteItem = item },
              onClick = { detailItem = item }
            )
          }
        }
      }
    }
  )

  // 详情对话框
  detailItem?.let { item ->
    val detailState = remember(item.id) { mutableStateOf<TrashDetailContent?>(null) }
    // Both states are keyed on item.id, so opening a different item starts again with no content
    // (spinner) and show set to true until the load callback replaces them.
    val showDecrypted = remember(item.id) { mutableStateOf(true) }
    LaunchedEffect(item.id) {
      // The callback delivers the content and a flag; when the flag is false the dialog shows the
      // badge but never the content text.
      vm.loadTrashDetail(item.id, item.type) { content, show ->
        detailState.value = content
        showDecrypted.value = show
      }
    }

    val detail = detailState.value
    val show = showDecrypted.value

    BottomActions(
      item,
      detail,
      show,
      {
        scope.launch {
          // The dialog stays open while this suspend call runs and is closed afterwards whether or
          // not the restore succeeded.
          val restored = vm.restoreFromTrash(item.vaultId, item.id, item.type)
          detailItem = null
          if (!restored) {
            Toast.makeText(context, translate(context, "Restore failed"), Toast.LENGTH_SHORT).show()
          }
        }
      },
      { confirmDeleteItem = item; detailItem = null },
      { detailItem = null }
    )
  }

  // 删除确认
  confirmDeleteItem?.let { item ->
    AlertDialog(
      onDismissRequest = { confirmDeleteItem = null },
      confirmButton = {
        TextButton(onClick = {
          scope.launch {
            // The result is not inspected. The confirmation closes only once the call returns, so
            // it stays visible while the delete runs.
            vm.permanentlyDelete(item.id, item.type, item.vaultId)
            confirmDeleteItem = null
          }
        }) {
          Text(translated("Delete"), color = MaterialTheme.colorScheme.error)
        }
      },
      dismissButton = { TextButton(onClick = { confirmDeleteItem = null }) { Text(translated("Cancel")) } },
      icon = { Icon(s3_2.a(), null) },
      title = { Text(translated("Delete")) },
      text = { Text(item.title) },
      properties = DefaultDialogProperties
    )
  }

  // 清空回收站确认
  if (showAliasPrompt.value) {
    // Its text line is passed as a literal string, unlike the translated title and buttons.
    AlertDialog(
      onDismissRequest = { showAliasPrompt.value = false },
      confirmButton = {
        TextButton(onClick = {
          scope.launch {
            // The dialog is dismissed only after emptyTrash returns.
            vm.emptyTrash()
            showAliasPrompt.value = false
          }
        }) {
          Text(translated("Delete"), color = MaterialTheme.colorScheme.error)
        }
      },
      dismissButton = { TextButton(onClick = { showAliasPrompt.value = false }) { Text(translated("Cancel")) } },
      icon = { Icon(Icons.Filled.DeleteOutline, null) },
      title = { Text(translated("Delete")) },
      text = { Text("This action cannot be undone.") },
      properties = DefaultDialogProperties
    )
  }
}

@Composable
fun BottomActions(
  item: TrashItem,
  detail: TrashDetailContent?,
  show: Boolean,
  onRestore: () -> Unit,
  onDelete: () -> Unit,
  onDismiss: () -> Unit
) {
  // This starts masked each time the dialog enters composition, because the dialog leaves
  // composition whenever detailItem becomes null.
  var revealed by remember { mutableStateOf(false) }
  AlertDialog(
    onDismissRequest = onDismiss,
    confirmButton = { TextButton(onClick = onRestore) { Text(translated("Restore")) } },
    dismissButton = {
      TextButton(onClick = onDelete) { Text(translated("Delete"), color = MaterialTheme.colorScheme.error) }
    },
    icon = { Icon(typeIcon(item.type), null, tint = typeColor(item.type)) },
    title = { Text(item.title) },
    text = {
      Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        TypeBadge(item.type)
        // A null detail means the load has not called back yet, so a spinner stands in for the
        // text.
        if (detail == null) {
          CircularProgressIndicator()
        } else if (show) {
          // 点击切换明文/掩码显示
          Text(
            text = if (revealed) detail.content else "••••••",
            modifier = Modifier.clickable { revealed = !revealed }
          )
        }
      }
    },
    properties = DefaultDialogProperties
  )
}

@Composable
fun ItemCard(item: TrashItem, onClick: () -> Unit) {
  // The whole card forwards taps to onClick, which opens the detail dialog from the list.
  Card(
    modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
    shape = RoundedCornerShape(12.dp),
    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)),
    elevation = CardDefaults.cardElevation()
  ) {
    Row(
      modifier = Modifier.padding(16.dp),
      verticalAlignment = Alignment.CenterVertically,
      horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
      Icon(typeIcon(item.type), null, tint = typeColor(item.type))
      Text(
        text = item.title,
        modifier = Modifier.weight(1f),
        style = MaterialTheme.typography.titleMedium,
        maxLines = 1
      )
      TypeBadge(item.type)
    }
  }
}

/**
 * Shared by the card icon, the badge text and the badge background; unrecognised types fall back
 * to onSurfaceVariant.
 */
@Composable
fun typeColor(type: String): Color = when (type) {
  "password" -> MaterialTheme.colorScheme.primary
  "note" -> MaterialTheme.colorScheme.tertiary
  "2fa" -> MaterialTheme.colorScheme.secondary
  else -> MaterialTheme.colorScheme.onSurfaceVariant
}

@Composable
fun EmptyTrashState() {
  Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
    Column(modifier = Modifier.padding(32.dp), horizontalAlignment = Alignment.CenterHorizontally) {
      Icon(
        Icons.Filled.DeleteOutline,
        null,
        Modifier.size(80.dp),
        tint = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.3f)
      )
      Spacer(Modifier.height(16.dp))
      Text(
        text = translated("Trash is empty"),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.titleMedium
      )
    }
  }
}

// 左右滑动露出“恢复”和“删除”操作
@Composable
fun SwipeableTrashItem(item: TrashItem, onRestore: () -> Unit, onDelete: () -> Unit, onClick: () -> Unit) {
  // Converted to pixels with the current density because offsetX and the drag amounts are in
  // pixels.
  val actionWidthPx = with(LocalDensity.current) { ThumbnailSize.toPx() }
  // Positive values shift the card right and uncover the restore panel on the left; negative
  // values uncover the delete panel on the right.
  val offsetX = remember { Animatable(0f) }
  val scope = rememberCoroutineScope()

  Box(modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp))) {
    // matchParentSize sizes the action row to the card without affecting the Box's measurement,
    // and, being drawn first, it sits under the card.
    Row(modifier = Modifier.matchParentSize()) {
      Box(
        modifier = Modifier
          .width(ThumbnailSize)
          .fillMaxHeight()
          .background(MaterialTheme.colorScheme.primaryContainer, RectangleShape)
          .clickable {
            // The card slides back while onRestore runs at once; the callback does not wait for
            // the animation.
            scope.launch { offsetX.animateTo(0f) }
            onRestore()
          },
        contentAlignment = Alignment.Center
      ) {
        Icon(n4.a(), translated("Restore"), tint = MaterialTheme.colorScheme.primary)
      }
      Spacer(Modifier.weight(1f))
      Box(
        modifier = Modifier
          .width(ThumbnailSize)
          .fillMaxHeight()
          .background(MaterialTheme.colorScheme.errorContainer, RectangleShape)
          .clickable {
            scope.launch { offsetX.animateTo(0f) }
            onDelete()
          },
        contentAlignment = Alignment.Center
      ) {
        Icon(s3_2.a(), translated("Delete"), tint = MaterialTheme.colorScheme.error)
      }
    }
    // Drawn last, so it covers the action panels until offsetX moves it aside.
    Box(
      modifier = Modifier
        .offset { IntOffset(offsetX.value.roundToInt(), 0) }
        .pointerInput(Unit) {
          detectHorizontalDragGestures(
            onDragEnd = {
              scope.launch {
                // The card settles at whichever side passes half the panel width. With a 144 px
                // width, releasing at 80 px goes to 144, at -60 back to 0, and at -100 to -144.
                val target = when {
                  offsetX.value > actionWidthPx / 2 -> actionWidthPx
                  offsetX.value < -actionWidthPx / 2 -> -actionWidthPx
                  else -> 0f
                }
                offsetX.animateTo(target)
              }
            },
            onHorizontalDrag = { change, dragAmount ->
              change.consume()
              scope.launch {
                // Each delta is added to the current offset and clamped to ±actionWidthPx, so the
                // card cannot be dragged past a panel; snapTo moves it without animation.
                // Consuming the change keeps enclosing gesture handlers from acting on the drag.
                offsetX.snapTo((offsetX.value + dragAmount).coerceIn(-actionWidthPx, actionWidthPx))
              }
            }
          )
        }
    ) {
      ItemCard(item, onClick)
    }
  }
}

@Composable
fun TypeBadge(type: String) {
  // The badge background uses the type colour at 12% alpha behind text drawn in the full colour.
  Surface(shape = RoundedCornerShape(4.dp), color = typeColor(type).copy(alpha = 0.12f)) {
    Text(
      text = typeLabel(type),
      modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
      color = typeColor(type),
      style = MaterialTheme.typography.labelSmall
    )
  }
}

/**
 * ts is read as seconds since the epoch. A value of zero or less gives "Unknown", translated only
 * when appContext is available.
 */
private fun formatTrashTime(ts: Long): String {
  if (ts <= 0) {
    val context = appContext ?: return "Unknown"
    return translate(context, "Unknown")
  }
  // Scales seconds to the milliseconds Date expects; for example, ts = 1 becomes 1000 ms.
  val date = Date(ts * 1000L)
  return dateFormat.format(date)
}

/**
 * Unrecognised types fall back to the generic file icon.
 */
@Composable
fun typeIcon(type: String): ImageVector = when (type) {
  "password" -> M3_2.a()
  "note" -> w3_2.a()
  "2fa" -> Icons.Filled.Pin
  else -> Icons.AutoMirrored.Filled.InsertDriveFile
}

/**
 * Not composable, so it reads appContext directly and falls back to the English word when
 * appContext is null. "2fa" is always shown as "2FA" without translation.
 */
fun typeLabel(type: String): String = when (type) {
  "password" -> appContext?.let { translate(it, "Password") } ?: "Password"
  "note" -> appContext?.let { translate(it, "Note") } ?: "Note"
  "2fa" -> "2FA"
  else -> appContext?.let { translate(it, "File") } ?: "File"
}

/** The detail's non-blank fields as "label: value" lines, the text the dialog reveals or masks. */
private val TrashDetailContent.content: String
  get() = fields.filterIsInstance<app.evbefen.viewmodels.TrashDetailField>()
    .joinToString("\n") { "${it.label}: ${it.value}" }
