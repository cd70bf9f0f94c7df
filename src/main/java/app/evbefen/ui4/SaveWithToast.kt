/*
 * Runs SaveTwoFAJob for the held view model on the IO dispatcher. On success it shows a short
 * Saved toast with the screen's context and then pops the navigation back stack.
 */
package app.evbefen.ui4

import android.content.Context
import android.widget.Toast
import app.evbefen.ui6.AppContextHolder
import app.evbefen.viewmodels.SaveTwoFAJob
import app.evbefen.viewmodels.TwoFAEditViewModel
import coroutines.CoroutineBuilders
import coroutines.Dispatchers
import coroutines.LaunchScope
import navigation.NavController
import url.StringResources

class SaveWithToast(
    private val holder: TwoFAEditViewModel,
    private val context: Context,
    private val onDone: NavController,
) : suspend (LaunchScope) -> Unit {
    /** The compiled form's constructor: the completion is not kept. */
    constructor(holder: TwoFAEditViewModel, context: Context, onDone: NavController, completion: Any?) :
        this(holder, context, onDone)

    override suspend fun invoke(scope: LaunchScope) {
        // The job's result is cast to Boolean. When it is false nothing else happens, so the
        // screen stays open.
        val success = CoroutineBuilders.withContext(Dispatchers.IO, u0.fn<Function2<*, *, *>>(SaveTwoFAJob(this.holder, null))) as Boolean
        if (success) {
            val appContext = AppContextHolder.context
            // Without a stored app context, the literal Saved is shown unresolved.
            val message = if (appContext != null) StringResources.resolve(appContext, "Saved") else "Saved"
            Toast.makeText(this.context, message, Toast.LENGTH_SHORT).show()
            this.onDone.popBackStack()
        }
    }
}
