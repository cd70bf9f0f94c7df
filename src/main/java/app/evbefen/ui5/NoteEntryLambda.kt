package app.evbefen.ui5

import android.net.Uri
import androidx.navigation.NavController
import app.evbefen.models.NoteItem

/**
 * A note list entry's tap (kind 18): opens the note's detail page. Uri.encode keeps a '/' inside
 * the id from splitting the route.
 */
class NoteEntryLambda(private val navigator: NavController, val kind: Int, private val item: NoteItem) : () -> Unit {
    override fun invoke() {
        navigator.navigate("note_detail/" + Uri.encode(item.id))
    }
}
