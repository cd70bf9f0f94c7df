/*
 * Renders the note detail screen in one of three states: a centered spinner while loading, a
 * decrypt-failure panel with repair and delete or exit actions, or the loaded note. The loaded
 * note shows a header or shared-by banner, the content, the share section and the action buttons.
 * All state is hoisted. The screen writes the search text into scrollState, the current match
 * index into pagerState and the match count into matchCount, which both search fields and
 * NoteContentView read. Delete and exit only set dismissState; the view model and NavController
 * carry out repair, saving and navigation.
 */
package app.evbefen.editor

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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import android.net.Uri
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.evbefen.i18n.StringResolver
import app.evbefen.models.NoteItem
import app.evbefen.ui3.NoteContentView
import app.evbefen.ui3.NoteHeader
import app.evbefen.ui3.SharedByBanner
import app.evbefen.viewmodels.NoteDetailViewModel
import app.evbefen.revisions.RevisionCache
import layout.w
import app.evbefen.ui2.B2_2
import t3.P3_2

/**
 * noteItem decides shared versus own in the error panel and for the delete button, while
 * sharedItem decides header, banner and edit permission in the loaded branch; either may be null,
 * which counts as not shared.
 */
@Composable
fun NoteDetailContent(
    isLoading: State<Boolean>,
    hasDecryptError: State<Boolean>,
    noteItem: NoteItem?,
    title: String,
    scrollState: MutableState<String>,
    pagerState: MutableIntState,
    matchCount: MutableIntState,
    dismissState: MutableState<Boolean>,
    actions: NoteDetailViewModel,
    noteState: State<NoteItem?>,
    sharedItem: NoteItem?,
    nickQuery: MutableState<String>,
    permState: State<String>,
    onFinish: NavController,
    paddingValues: PaddingValues,
) {
    // The scaffold padding is applied once here, so every branch below draws inside it.
    Box(
        modifier = Modifier.fillMaxSize().padding(paddingValues),
        contentAlignment = Alignment.TopStart
    ) {
        // Branches are tried top to bottom, so with isLoading and hasDecryptError both true only
        // the spinner shows; when no branch matches, the box stays empty.
        when {
            isLoading.value -> {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
            }

            hasDecryptError.value -> {
                Column(
                    modifier = Modifier.fillMaxSize(),
                        horizontalAlignment = Alignment.Start,
                ) {
                    // Only a null or unshared note gets a header in this panel.
                    if (noteItem == null || !noteItem.isShared()) {
                        NoteHeader(title, Modifier.padding(16.dp))
                    }

                    Box(
                        modifier = w.a(Modifier).fillMaxWidth(),
                        contentAlignment = Alignment.Center
                    ) {
                        Column(
                            modifier = Modifier.padding(32.dp),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Icon(
                                imageVector = P3_2.a(),
                                contentDescription = null,
                                modifier = Modifier.size(64.dp),
                                tint = MaterialTheme.colorScheme.error.copy(alpha = 0.6f)
                            )
                            Spacer(Modifier.height(16.dp))
                            Text(
                                text = StringResolver.localized("Failed to decrypt content"),
                                color = MaterialTheme.colorScheme.error,
                                style = MaterialTheme.typography.titleMedium
                            )
                            Spacer(Modifier.height(8.dp))
                            Text(
                                text = StringResolver.localized("The note data could not be decrypted."),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodyMedium
                            )
                            Spacer(Modifier.height(24.dp))

                            // Repair only calls actions.clearState(); this composable never
                            // changes isLoading or hasDecryptError itself, so the panel stays
                            // until the caller's state changes.
                            B2_2.i(
                                onClick = { 
                                    actions.clearState()
                                },
                                shape = RoundedCornerShape(12.dp)
                            ) {
                                Text("Clear Broken Data (Repair)")
                            }
                            Spacer(Modifier.height(24.dp))

                            // Like the button in the loaded state, this only sets dismissState to
                            // true (the confirmation) and does not delete or leave the share itself.
                            Button(
                                onClick = { dismissState.value = true },
                                modifier = Modifier
                                    .fillMaxWidth(0.6f),
                                shape = RoundedCornerShape(12.dp),
                                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error)
                            ) {
                                // A null noteItem counts as unshared and gets the Delete label,
                                // the same label choice ExitShareAction makes.
                                Text(if (noteItem?.isShared() == true) "Exit share" else "Delete")
                            }
                        }
                    }

                    // The search field stays usable here, but no NoteContentView is drawn in this
                    // panel, so nothing updates matchCount and the counter keeps its last value.
                    NoteSearchField(
                        text = scrollState.value,
                        onValueChange = { scrollState.value = it },
                        matchCount = matchCount.intValue,
                        currentMatch = pagerState.intValue,
                        onPrevious = {
                            if (matchCount.intValue > 0) {
                                // Adding matchCount before the remainder keeps the result
                                // non-negative, because Kotlin's % keeps the sign of the left
                                // side: with 5 matches, index 0 gives (0 - 1 + 5) % 5 = 4,
                                // wrapping to the last match.
                                pagerState.intValue = (pagerState.intValue - 1 + matchCount.intValue) % matchCount.intValue
                            }
                        },
                        onNext = {
                            if (matchCount.intValue > 0) {
                                // With 5 matches, index 4 gives (4 + 1) % 5 = 0, wrapping to the
                                // first match.
                                pagerState.intValue = (pagerState.intValue + 1) % matchCount.intValue
                            }
                        },
                    )
                }
            }

            // Reached only when not loading, with no decrypt error, and once the note has loaded.
            noteState.value != null -> {
                Column(modifier = Modifier.fillMaxSize()) {
                    // Header, content, share section and buttons scroll together in this column;
                    // the search field below is a sibling outside the scroll modifier.
                    Column(
                        modifier = w.a(Modifier)
                            .verticalScroll(rememberScrollState())
                            .padding(16.dp)
                            .padding(bottom = 80.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp)
                    ) {
                        // Exactly one of header or banner is drawn: the header for a null or
                        // unshared sharedItem, the banner otherwise.
                        if (sharedItem == null || !sharedItem.isShared()) {
                            NoteHeader(title)
                        }
                        if (sharedItem != null && sharedItem.isShared()) {
                            // A missing owner nick falls back to an empty string, and a missing
                            // permission falls back to "r".
                            SharedByBanner(sharedItem.ownerNick ?: "", sharedItem.sharePerm ?: "r", null)
                        }
                        // An empty body skips NoteContentView entirely, so matchCount is not
                        // refreshed while the body is empty.
                        if (nickQuery.value.isNotEmpty()) {
                            // Read-only shares get no edit callback
                            val onContentChange: ((String) -> Unit)? = if (sharedItem?.sharePerm == "r") {
                                null
                            } else {
                                { newContent ->
                                    nickQuery.value = newContent
                                    // The local body is updated before saving, so the view shows
                                    // the edit without waiting on the view model.
                                    actions.saveContent(newContent)
                                }
                            }
                            // NoteContentView gets the body, the search text and the current match
                            // index, and reports the number of matches through the last lambda.
                            NoteContentView(
                                nickQuery.value,
                                Modifier.fillMaxWidth(),
                                onContentChange,
                                scrollState.value,
                                pagerState.intValue,
                                { count ->
                                    matchCount.intValue = count
                                    // If the new count is not above the index, the index resets to
                                    // 0. For example, index 3 with a new count of 2 becomes 0, and
                                    // a count of 0 also gives 0, which NoteSearchField then hides.
                                    if (pagerState.intValue >= count) {
                                        pagerState.intValue = 0
                                    }
                                }
                            )
                        }
                        HorizontalDivider(modifier = Modifier.padding(top = 8.dp))
                        // The branch condition already found noteState.value non-null in this
                        // composition. The history opens the revisions of the note [title] names
                        // (its id), handing the page the title, key, version and text in RevisionCache.
                        NoteShareSection(noteState.value!!, permState.value) {
                            RevisionCache.title = noteState.value?.title.orEmpty()
                            RevisionCache.keyData = actions.currentFileKey
                            RevisionCache.ver = permState.value
                            RevisionCache.map = mapOf("notes" to actions.content.value)
                            // Uri.encode escapes the title so it stays one route segment; a title
                            // such as a/b becomes a%2Fb instead of splitting the path.
                            onFinish.navigate("revisions/${Uri.encode(title)}/note")
                        }
                        Spacer(Modifier.height(8.dp))
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(12.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            // Edit is offered for own notes, and for shares whose permission is
                            // anything but "r" and that are not marked decrypt-failed; a null
                            // sharedItem always shows it.
                            if (sharedItem?.sharePerm != "r" && (sharedItem == null || !sharedItem.isDecFailed())) {
                                // The edit route also carries the title encoded with Uri.encode.
                                Button(
                                    onClick = { onFinish.navigate("note_edit/${Uri.encode(title)}") },
                                    modifier = Modifier.weight(1f).height(50.dp),
                                    shape = RoundedCornerShape(12.dp),
                                    colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary)
                                ) {
                                    Text("Edit")
                                }
                            }
                            // This test uses noteItem, not sharedItem, so the label here follows a
                            // different item than the header and banner choice above.
                            val shared = noteItem != null && noteItem.isShared()
                            Button(
                                onClick = { dismissState.value = true },
                                modifier = if (shared) Modifier.height(50.dp) else Modifier.size(50.dp),
                                shape = RoundedCornerShape(12.dp),
                                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error),
                                contentPadding = if (shared) PaddingValues(horizontal = 16.dp) else PaddingValues(0.dp)
                            ) {
                                if (shared) {
                                    Text("Exit share")
                                } else {
                                    Icon(imageVector = Icons.Default.Delete, contentDescription = null)
                                }
                            }
                        }
                    }

                    // This field has the same search wiring as the error panel, but here
                    // matchCount is fed by NoteContentView.
                    NoteSearchField(
                        text = scrollState.value,
                        onValueChange = { scrollState.value = it },
                        matchCount = matchCount.intValue,
                        currentMatch = pagerState.intValue,
                        onPrevious = {
                            if (matchCount.intValue > 0) {
                                pagerState.intValue = (pagerState.intValue - 1 + matchCount.intValue) % matchCount.intValue
                            }
                        },
                        onNext = {
                            if (matchCount.intValue > 0) {
                                pagerState.intValue = (pagerState.intValue + 1) % matchCount.intValue
                            }
                        },
                    )
                }
            }
        }
    }
}
