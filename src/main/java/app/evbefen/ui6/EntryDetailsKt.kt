/*
 * Renders the detail view of one encrypted entry and its revision history with Jetpack Compose.
 * EntryScreen gets a NoteEditViewModel from a factory built from noteId and noteKey, and collects
 * its state flows. It pushes the given fields into the model, starts loading revisions, and passes
 * everything to CancellableScreenContent inside a Scaffold. RevisionDetailContent shows one
 * version picked by index, with -1 for the current one, under a bar for stepping between versions
 * and toggling a diff. It picks the body by priority: loading, decryption failure, missing key,
 * diff, then content for the entry type. Credential and note views read fixed keys from a string
 * map, and a missing key counts as an empty string.
 */
package app.evbefen.ui6

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.VpnKeyOff
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.evbefen.i18n.localized
import app.evbefen.models.DateFormatters
import app.evbefen.models.FileRevision
import app.evbefen.passwordgen.DiffContent
import app.evbefen.services.FileKeyData
import app.evbefen.viewmodels.NoteEditViewModel
import app.evbefen.viewmodels.NoteEditViewModelFactory
import app.evbefen.viewmodels.loadRevisions
import app.evbefen.viewmodels.selectRevision
import app.evbefen.viewmodels.updateFields

@Composable
fun EntryScreen(
    navController: NavController,
    noteId: String,
    noteKey: String?,
    fileTitle: String,
    fileKeyData: FileKeyData?,
    currVer: String,
    fields: Map<String, String>,
) {
    // The factory carries noteId and noteKey into the model. viewModel() only uses it when no
    // NoteEditViewModel exists yet for the current owner, so changing these arguments on a later
    // call does not by itself create a new model.
    val owner = NoteEditViewModelFactory(noteId, noteKey)
    val coroutineScope = viewModel<NoteEditViewModel>(factory = owner)
    // Each collectAsState call subscribes to one flow of the model and recomposes this screen on
    // every emission. The values are passed down unchanged.
    val syncState by coroutineScope.syncState.collectAsState()
    val fadingX3 by coroutineScope.loading.collectAsState()
    val fadingX2 by coroutineScope.error.collectAsState()
    val fadingX1 by coroutineScope.remoteMap.collectAsState()
    val fadingX0 by coroutineScope.dirty.collectAsState()
    val iOSnoteDetailSheet by coroutineScope.draftNotes.collectAsState()
    val iOSnoteDetailSheetX11 by coroutineScope.saved.collectAsState()
    val contentHeight by coroutineScope.busy.collectAsState()
    val filteredNotes by coroutineScope.diff.collectAsState()

    // Keyed on the map by equality, so updateFields runs again only when a map with different
    // contents arrives. A run still in progress is cancelled if the key changes.
    LaunchedEffect(fields) {
        coroutineScope.updateFields(fields)
    }

    // True only when both syncState and the supplied fields are empty, whereas hasContent below is
    // derived from fields alone.
    val noSyncState = syncState.isEmpty() && fields.isEmpty()
    // Keyed on noteId, so revisions reload only when the screen is shown for a different note, not
    // when fields change.
    LaunchedEffect(noteId) {
        coroutineScope.loadRevisions(noteId)
    }

    Scaffold(
        topBar = { ComposableBuilderLambda(navController) }
    ) { paddingValues ->
        CancellableScreenContent(
            paddingValues = paddingValues,
            noSyncState = noSyncState,
            coroutineScope = coroutineScope,
            noteKey = noteKey,
            fileTitle = fileTitle,
            fileKeyData = fileKeyData,
            currVer = currVer,
            fields = fields,
            hasContent = fields.isNotEmpty(),
            syncState = syncState,
            fadingX3 = fadingX3,
            fadingX2 = fadingX2,
            fadingX1 = fadingX1,
            fadingX0 = fadingX0,
            iOSnoteDetailSheet = iOSnoteDetailSheet,
            iOSnoteDetailSheetX11 = iOSnoteDetailSheetX11,
            contentHeight = contentHeight,
            filteredNotes = filteredNotes,
        )
    }
}

@Composable
fun DecryptionErrorContent() {
    // The fixed 200dp height matches the loading placeholder in RevisionDetailContent, so
    // switching between these states keeps the body the same height.
    Box(
        modifier = Modifier.fillMaxWidth().height(200.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // The icon has a null content description, so screen readers announce only the text
            // below it.
            Icon(t3.S3_2.a(), contentDescription = null, modifier = Modifier.size(48.dp), tint = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.4f))
            Spacer(modifier = Modifier.height(12.dp))
            Text(localized("Failed to decrypt content"), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
        }
    }
}

@Composable
fun KeyUnavailableContent() {
    Box(
        modifier = Modifier.fillMaxWidth().height(200.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Icon(Icons.Filled.VpnKeyOff, contentDescription = null, modifier = Modifier.size(48.dp), tint = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.4f))
            Spacer(modifier = Modifier.height(12.dp))
            Text(localized("Encryption key not available"), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
        }
    }
}

@Composable
fun NoteContent(fields: Map<String, String>) {
    val clipboardManager = LocalContext.current
    // A missing "notes" key is treated the same as an empty value, and both show the "No content"
    // text.
    val notes = fields["notes"] ?: ""
    if (notes.isEmpty()) {
        Text(localized("No content"), modifier = Modifier.padding(vertical = 24.dp), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
    } else {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f))
        ) {
            // DetailScreens receives the notes text together with the value of LocalContext.
            DetailScreens(notes, clipboardManager)
        }
    }
}

@Composable
fun NoteCard(text: String, onCopy: () -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f))
    ) {
        // The whole text is the tap target for onCopy; there is no separate copy control.
        Text(text, modifier = Modifier.clickable(onClick = onCopy), color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}

@Composable
fun CredentialsContent(fields: Map<String, String>) {
    val context = LocalContext.current
    val url = fields["url"] ?: ""
    val username = fields["username"] ?: ""
    val password = fields["password"] ?: ""
    val notes = fields["notes"] ?: ""
    // The remember call has no key, so the flag survives recomposition, and resetting it is left
    // to the effect below.
    var passwordVisible by remember { mutableStateOf(false) }

    // Hide the password again whenever other fields are shown.
    LaunchedEffect(fields) {
        // Maps are compared by equality, so a new map with the same entries does not hide the
        // password again.
        passwordVisible = false
    }

    // Example: a map holding only "password" makes hasAny true and renders just the password card.
    // Empty or absent values never produce a blank card.
    val hasAny = url.isNotEmpty() || username.isNotEmpty() || password.isNotEmpty() || notes.isNotEmpty()
    if (!hasAny) {
        Text(localized("No content"), modifier = Modifier.padding(vertical = 24.dp), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
    } else {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            if (url.isNotEmpty()) {
                // Each card's copy action copies only that card's own value through copyText with
                // the current context.
                IconFieldCard(icon = t3.P3_2.a(), label = localized("Website"), value = url, onCopy = { copyText(context, url) })
            }
            if (username.isNotEmpty()) {
                IconFieldCard(icon = t3.a4_2.a(), label = localized("Username"), value = username, onCopy = { copyText(context, username) })
            }
            if (password.isNotEmpty()) {
                // The visibility state lives here, and PasswordField only receives the flag and
                // the toggle callback.
                PasswordField(password, passwordVisible, { passwordVisible = !passwordVisible }, onCopy = { copyText(context, password) })
            }
            if (notes.isNotEmpty()) {
                NoteCard(notes, onCopy = { copyText(context, notes) })
            }
        }
    }
}

@Composable
fun IconFieldCard(
    icon: ImageVector,
    label: String,
    value: String,
    onCopy: () -> Unit
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f))
    ) {
        // The clickable modifier is on the whole row, so a tap on the icon, label or value copies
        // the value.
        Row(modifier = Modifier.clickable(onClick = onCopy), verticalAlignment = Alignment.CenterVertically) {
            // The label doubles as the icon's content description.
            Icon(icon, contentDescription = label)
            Column {
                Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant)
                Text(value, color = MaterialTheme.colorScheme.onSurface)
            }
        }
    }
}

@Composable
fun PasswordField(
    password: String,
    visible: Boolean,
    onToggle: () -> Unit,
    onCopy: () -> Unit
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f))
    ) {
        // Whether the password is masked is decided inside CardContent from the visible flag. Note
        // that the arguments are passed in a different order from this function's parameters.
        CardContent(onToggle, onCopy, visible, password)
    }
}

@Composable
fun RevisionItem(revisions: List<FileRevision>, idx: Int, isCurrent: Boolean) {
    // The label is "Current version" for the current entry. Otherwise it is the revision's mtime,
    // formatted when it parses as ISO 8601 and raw when it does not. An index outside the list
    // gives an empty label, for example idx 5 with 3 revisions.
    val label = if (isCurrent) localized("Current version") else {
        val revision = revisions.getOrNull(idx)
        if (revision != null) {
            val mtime = revision.mtime
            val date = DateFormatters.parseISO8601(mtime)
            // The raw mtime fallback is also passed through localized.
            localized(if (date != null) DateFormatters.formatDateTimeShort(date) else mtime)
        } else {
            ""
        }
    }
    Row(
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(t3.o4_2.a(), contentDescription = null, modifier = Modifier.size(14.dp), tint = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.6f))
        Text(
            label,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
        // The current entry shows both the "Current version" label and this "(Current)" tag.
        if (isCurrent) {
            Text("(${localized("Current")})", color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Medium, style = MaterialTheme.typography.labelSmall)
        }
    }
}

@Composable
fun ExpandableTicketCard(
    versionLabel: String,
    isCurrent: Boolean,
    hasPrev: Boolean,
    hasNext: Boolean,
    onPrev: () -> Unit,
    onNext: () -> Unit,
    onShowList: () -> Unit,
    canShowDiff: Boolean,
    showDiff: Boolean,
    onToggleDiff: () -> Unit,
) {
    // Surface adds only tonal and shadow elevation, and all layout and behaviour come from
    // RevisionBarContent.
    Surface(tonalElevation = 2.dp, shadowElevation = 1.dp) {
        RevisionBarContent(onShowList, onPrev, hasPrev, onNext, hasNext, canShowDiff, onToggleDiff, versionLabel, isCurrent, showDiff)
    }
}

@Composable
fun NoRevisionsContent() {
    // It fills all available space and centers there, unlike the 200dp placeholders used inside
    // the detail body.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(t3.K3_2.a(), contentDescription = null, modifier = Modifier.size(48.dp), tint = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.4f))
            Text(localized("No revision history"), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyLarge)
        }
    }
}

@Composable
fun RevisionDetailContent(
    coroutineScope: NoteEditViewModel,
    revisions: List<FileRevision>,
    idx: Int,
    type: String,
    noteKey: String,
    fileKeyData: FileKeyData?,
    currVer: String,
    fields: Map<String, String>,
    currFields: Map<String, String>,
    isLoading: Boolean,
    revisionTitle: String,
    decryptFailed: Boolean,
    showDiff: Boolean,
    diffLines: List<app.evbefen.passwordgen.DiffLine>,
) {
    // An index of -1 stands for the current version.
    val isCurrent = idx == -1
    // The current entry uses the caller's currVer. A past revision uses its own ver, or "?" when
    // idx falls outside the list.
    val versionLabel = if (isCurrent) currVer else revisions.getOrNull(idx)?.ver ?: "?"
    // A past revision shows revisionTitle, falling back to noteKey when that is empty. The current
    // entry always shows noteKey.
    val displayLabel = if (isCurrent) noteKey else revisionTitle.ifEmpty { noteKey }
    // Both targets come from nextIndex with the same index, revision count and field presence, and
    // differ only in the forward flag (true for prevTarget). A null target disables that direction
    // through hasPrev or hasNext.
    val prevTarget = nextIndex(idx, revisions.size, fields.isNotEmpty(), forward = true)
    val nextTarget = nextIndex(idx, revisions.size, fields.isNotEmpty(), forward = false)
    val hasPrev = prevTarget != null
    val hasNext = nextTarget != null

    Column(modifier = Modifier.fillMaxSize()) {
        ExpandableTicketCard(
            versionLabel,
            isCurrent,
            hasPrev,
            hasNext,
            onPrev = { prevTarget?.let { coroutineScope.selectRevision(it, fileKeyData, fields, noteKey) } },
            onNext = { nextTarget?.let { coroutineScope.selectRevision(it, fileKeyData, fields, noteKey) } },
            onShowList = { coroutineScope.showRevisionList() },
            canShowDiff = !isCurrent,
            showDiff = showDiff,
            onToggleDiff = { coroutineScope.toggleDiff() },
        )

        Column(
            modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            if (displayLabel.isNotEmpty()) {
                Text(displayLabel, color = MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleLarge)
            }

            RevisionItem(revisions, idx, isCurrent)
            HorizontalDivider()

            // The first matching branch wins. A past revision that is still loading shows the
            // spinner even if showDiff is set. A null fileKeyData on the current entry falls
            // through to the content. A type other than "password" or "note" leaves the area below
            // the divider empty.
            when {
                isLoading -> {
                    Box(
                        modifier = Modifier.fillMaxWidth().height(200.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            CircularProgressIndicator(modifier = Modifier.size(24.dp))
                            Spacer(modifier = Modifier.height(8.dp))
                            Text(localized("Decrypting..."), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                        }
                    }
                }
                decryptFailed -> DecryptionErrorContent()
                fileKeyData == null && !isCurrent -> KeyUnavailableContent()
                showDiff && !isCurrent -> DiffContent(diffLines)
                // The body renders currFields, while fields is used above only for navigation.
                type == "password" -> CredentialsContent(currFields)
                type == "note" -> NoteContent(currFields)
            }
        }
    }
}

@Composable
fun VersionDropdown(sortedEntries: List<FileRevision>, selectable: Boolean, password: String, onExport: (Int) -> Unit) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // revisionListItems runs in the LazyListScope and adds the rows lazily.
        revisionListItems(sortedEntries, selectable, password, onExport)
    }
}

@Composable
fun SelectableRow(label: String, subtitle: String, selected: Boolean, onClick: () -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = if (selected) MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.3f) else MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f))
    ) {
        Column {
            Text(label, color = MaterialTheme.colorScheme.onSurface)
            Text(subtitle, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
}

/**
 * All four edges are inclusive, so a point on the border counts as inside. Example: with left 0
 * and right 10, x = 10 passes. A rect with left greater than right, or top greater than bottom,
 * makes the result false for every point.
 */
fun containsPoint(rect: Rect, x: Float, y: Float): Boolean =
    x <= rect.right && rect.left <= x && y <= rect.bottom && rect.top <= y
