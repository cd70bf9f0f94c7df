/*
 * Click action chosen by kind: 0 sends a WebSocket test ping and shows a short toast, 1 opens the
 * system share sheet with fixed text, and any other kind hands the context to handleContextAction.
 */
package app.evbefen.ui

import android.content.Context
import android.content.Intent
import android.widget.Toast
import screens.AppContextHolder
import app.evbefen.i18n.Translations
import app.evbefen.services.WsMgr
import app.evbefen.ui3.handleContextAction
import app.evbefen.viewmodels.DebugReportViewModel

private class ShareAndPingAction(private val context: Context, val kind: Int) : () -> Unit {

    // The view model is accepted but not kept; this form always pings.
    constructor(viewModel: DebugReportViewModel, context: Context) : this(context, 0)

    override fun invoke() {
        when (kind) {
            0 -> {
                WsMgr.testPing()
                val appContext = AppContextHolder.context
                // Falls back to the untranslated text when AppContextHolder has no context; the
                // toast itself is shown with the constructor's context.
                val message = if (appContext != null) Translations.get(appContext, "WS Ping sent") else "WS Ping sent"
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            }
            1 -> {
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.putExtra(
                    Intent.EXTRA_TEXT,
                    "Check out SafeVault - a secure password manager with end-to-end encryption!\n\n\ud83c\udf10 Website: https://safevault.example"
                )
                intent.type = "text/plain"
                // A null title lets the chooser use the system's default heading; starting it from
                // a non-activity context needs the new-task flag on Android.
                val chooser = Intent.createChooser(intent, null)
                context.startActivity(chooser)
            }
            else -> handleContextAction(context)
        }
    }
}
