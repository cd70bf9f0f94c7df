package app.evbefen.ui6

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Compare
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.evbefen.i18n.Translations
import app.evbefen.i18n.localized
import app.evbefen.models.FileRevision
import app.evbefen.passwordgen.DiffLine
import app.evbefen.services.ClipboardMgr
import app.evbefen.services.FileKeyData
import app.evbefen.ui2.ListContentLambda
import app.evbefen.ui2.PaddedScreenContent
import app.evbefen.ui2.VisibilityToggleAction
import app.evbefen.viewmodels.NoteEditViewModel

// The pieces of the revisions page (EntryScreen): its bar, its list and the field cards.

/** Back to the revision list: the selection, the chosen revision's state and the diff are cleared. */
fun NoteEditViewModel.showRevisionList() = VisibilityToggleAction(this, 0)()

/** Shows or hides the diff of the chosen revision against the current fields. */
fun NoteEditViewModel.toggleDiff() = VisibilityToggleAction(this, 1)()

/** Copies [text] (the clipboard clears it after a while) and says so. */
fun copyText(context: Context, text: String) {
    ClipboardMgr.copy(text)
    val appContext = AppContextHolder.appContext
    val message = if (appContext != null) Translations.translate(appContext, "Copied") else "Copied"
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}

/** The revisions page's top bar. */
@Composable
fun ComposableBuilderLambda(navController: NavController) = BackTopBar(localized("Revision history"), navController)

/**
 * The revisions page's body: the first commit's [PaddedScreenContent], fed the view model's flows
 * as collected by EntryScreen: [syncState] the revisions, [fadingX3] the list loading, [fadingX2]
 * the chosen index (null: the list is shown, -1: the current version), [fadingX1] the chosen
 * version's fields, [fadingX0] its decryption running, [iOSnoteDetailSheet] its title,
 * [iOSnoteDetailSheetX11] its decryption failed, [contentHeight] the diff shown, [filteredNotes]
 * the diff lines. [noteKey] is the file's type.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun CancellableScreenContent(
    paddingValues: PaddingValues,
    noSyncState: Boolean,
    coroutineScope: NoteEditViewModel,
    noteKey: String?,
    fileTitle: String,
    fileKeyData: FileKeyData?,
    currVer: String,
    fields: Map<String, String>,
    hasContent: Boolean,
    syncState: List<Any?>,
    fadingX3: Boolean,
    fadingX2: Int?,
    fadingX1: Map<String, Any?>,
    fadingX0: Boolean,
    iOSnoteDetailSheet: String,
    iOSnoteDetailSheetX11: Boolean,
    contentHeight: Boolean,
    filteredNotes: List<Any?>,
) = PaddedScreenContent(
    noSyncState, coroutineScope, noteKey.orEmpty(), fileTitle, fileKeyData, currVer, fields, hasContent,
    mutableStateOf(fadingX3), mutableStateOf(fadingX2), mutableStateOf(syncState as List<FileRevision>),
    mutableStateOf(fadingX1 as Map<String, String>), mutableStateOf(fadingX0), mutableStateOf(iOSnoteDetailSheet),
    mutableStateOf(iOSnoteDetailSheetX11), mutableStateOf(contentHeight), mutableStateOf(filteredNotes as List<DiffLine>),
    paddingValues,
)

/**
 * The list of versions: the first commit's [ListContentLambda] kind 0 (the current one first when
 * [withCurrent], then each revision by date). [onSelect] gets the index (-1 for the current one).
 */
fun LazyListScope.revisionListItems(
    revisions: List<FileRevision>,
    withCurrent: Boolean,
    selected: String,
    onSelect: (Int) -> Unit,
) = ListContentLambda(withCurrent, revisions, selected, onSelect).invoke(this)

/**
 * The bar above a version: the list button, previous and next, the version label, and the diff
 * toggle where [canShowDiff].
 */
@Composable
fun RevisionBarContent(
    onShowList: () -> Unit,
    onPrev: () -> Unit,
    hasPrev: Boolean,
    onNext: () -> Unit,
    hasNext: Boolean,
    canShowDiff: Boolean,
    onToggleDiff: () -> Unit,
    versionLabel: String,
    isCurrent: Boolean,
    showDiff: Boolean,
) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onShowList) { Icon(t3.K3_2.a(), contentDescription = localized("Revision history")) }
        IconButton(onClick = onPrev, enabled = hasPrev) { Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, null) }
        Text(
            if (isCurrent) "$versionLabel (${localized("Current")})" else versionLabel,
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.titleSmall,
            color = MaterialTheme.colorScheme.onSurface,
        )
        IconButton(onClick = onNext, enabled = hasNext) { Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, null) }
        if (canShowDiff) {
            IconButton(onClick = onToggleDiff) {
                Icon(
                    Icons.Filled.Compare,
                    contentDescription = localized("Diff"),
                    tint = if (showDiff) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
    }
}

/** The password card's body: label and the password (dots until [visible]); a tap copies it. */
@Composable
fun CardContent(onToggle: () -> Unit, onCopy: () -> Unit, visible: Boolean, password: String) {
    Row(Modifier.clickable(onClick = onCopy), verticalAlignment = Alignment.CenterVertically) {
        Icon(t3.M3_2.a(), contentDescription = localized("Password"))
        Column(Modifier.weight(1f)) {
            Text(localized("Password"), color = MaterialTheme.colorScheme.onSurfaceVariant)
            Text(if (visible) password else "•".repeat(password.length), color = MaterialTheme.colorScheme.onSurface)
        }
        IconButton(onClick = onToggle) {
            Icon(if (visible) Icons.Filled.VisibilityOff else Icons.Filled.Visibility, contentDescription = null)
        }
    }
}

/** The note card's body: the text; a tap copies it. */
@Composable
fun DetailScreens(notes: String, context: Context) {
    Text(
        notes,
        modifier = Modifier.fillMaxWidth().clickable { copyText(context, notes) }.padding(16.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
    )
}
