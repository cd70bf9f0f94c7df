/*
 * Replays one NoteScreens.NoteEditor call with arguments stored at construction, as a function
 * object taking the composer and flags.
 */
package app.evbefen.tasks
import u0.*

import kotlin.jvm.internal.Lambda
import app.evbefen.ui6.NoteScreens

class NoteTextFieldContent(

    val text: String,
    val onValueChange: (String) -> Unit,
    val minLines: Int,
    val maxLines: Int,
    val onPrevious: () -> Unit,
    val onNext: () -> Unit,
    val changed: Int

): Lambda<Unit>(2), (u0.o_2, Int) -> Unit {

    override fun invoke(composer: u0.o_2, changedFlags: Int) {

        // The stored changed gets bit 0 set before u0.d_2.X; for example, 6 becomes 7.
        val flags = u0.d_2.X(changed or 1)

        NoteScreens.NoteEditor(text, onValueChange, minLines, maxLines, onPrevious, onNext, composer, flags)
    }
}
