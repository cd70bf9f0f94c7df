/*
 * Runs SaveNoteJob on the E_2.b context and suspends until it finishes. Only when it reports
 * success does it show a short toast and then call nav.o().
 */
package app.evbefen.editor

import C5.E_2
import I2.StringResolver
import android.content.Context
import android.widget.Toast
import app.evbefen.viewmodels.NoteEditViewModel2
import app.evbefen.viewmodels.SaveNoteJob
import j2.F_2
import kotlinx.coroutines.withContext
import screens.T4_2
import j2.*

suspend fun SaveEditCoroutine(vm: NoteEditViewModel2, context: Context, nav: F_2) {
        val ok = withContext(E_2.b) { SaveNoteJob(vm)() }
        if (ok) {
            val appContext = T4_2.a
            // Falls back to the plain "Saved" text when T4_2.a holds no context.
            val message = if (appContext != null) StringResolver.localize(appContext, "Saved") else "Saved"
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            nav.o()
        }
    }
