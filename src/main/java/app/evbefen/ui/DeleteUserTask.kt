package app.evbefen.ui
import u0.*

import android.content.Context
import android.net.Uri
import android.widget.Toast
import app.evbefen.i18n.Localizer
import screens.AppContextHolder
import app.evbefen.viewmodels.UserRepository
import app.evbefen.viewmodels.UserTask
import j2.*

/**
 * Starts the deletion of the current user in the background and then opens the deletion
 * route, or shows a toast when no user id came back.
 */
class DeleteUserTask(
    private val repository: UserRepository,
    private val navController: j2.F_2,
    private val context: Context,
    private val deletingState: u0.W_2<Boolean>,
    private val pendingState: u0.W_2<Boolean>
) : suspend (C5.w) -> Unit {

    override suspend fun invoke(scope: C5.w) {
        // A null result means no user id came back, and the task shows the failure toast instead
        // of navigating.
        val userId = C5.y_2.v(C5.E_2.b, UserTask(2, null)) as String?
        deletingState.value = false
        // Both flags are reset before branching, so they are cleared on success and on failure.
        pendingState.value = false

        if (userId != null) {
            // Uri.encode keeps a slash or space in the id from splitting the route; for example,
            // "a/b" becomes "a%2Fb".
            val route = r.r_2.d("user_delete/", Uri.encode(userId))
            j2.F_2.n(navController, route, null, 6)
        } else {
            val appContext = AppContextHolder.context
            // Falls back to the English text when AppContextHolder has no context.
            val errorMsg = if (appContext != null) {
                Localizer.contextString(appContext, "Failed to start deletion process")
            } else {
                "Failed to start deletion process"
            }
            Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show()
        }
    }
}
