package app.evbefen.ui7

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.evbefen.models.NoteItem
import app.evbefen.ui5.NoteEntryLambda
import app.evbefen.ui6.NoteCard

/**
 * A note's row in the date-grouped notes list (ApsLambda kind 3, the notes tab of ItemSheetContent):
 * its card with the search [tokens] highlighted; a tap opens the note.
 */
@Composable
@Suppress("UNCHECKED_CAST")
fun ApItemRow(note: NoteItem, tokens: List<*>, navController: NavController) =
    NoteCard(note, tokens as List<String>, NoteEntryLambda(navController, 18, note))
