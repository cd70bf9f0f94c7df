/*
 * A no-argument callback whose action kind selects: send a WebSocket ping and show a toast, open
 * the privacy policy in a browser, open the system share sheet with a promotional text, or, for
 * any other kind, open the navigation host. The first three branches return Unit, and the last
 * returns whatever open returns.
 */
package app.evbefen.ui3

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import app.evbefen.i18n.Localizer
import navhost.NavHostStateHolder
import navhost.open
import app.evbefen.viewmodels.DebugReportViewModel as ScreenState
import app.evbefen.services.Logger
import app.evbefen.services.WsMgr
import app.evbefen.ui6.ContextHolder

/**
 * Click actions selected by [kind].
 */
class SettingsActions(
    private val context: Context,
    private val kind: Int
) : Function0<Any?> {

    /**
     * Builds the ping action (kind 0). The screen state argument is not stored.
     */
    constructor(screenState: ScreenState, context: Context) : this(context, 0)

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // Send a WebSocket ping and confirm it with a toast
                WsMgr.testPing()
                // The translation uses the app-wide context from ContextHolder, while the toast
                // uses the constructor's context. When the holder has no context, the English text
                // is shown untranslated.
                val appContext = ContextHolder.context
                val message = if (appContext != null) Localizer.translate(appContext, "WS Ping sent") else "WS Ping sent"
                Toast.makeText(
                    context,
                    message,
                    Toast.LENGTH_SHORT
                ).show()
                return Unit
            }
            1 -> {
                // Open the privacy policy in a browser
                runCatching {
                    // startActivity throws when no app can handle the view intent. runCatching
                    // turns that into a logged error instead of a crash.
                    context.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("https://passvault.example/privacy"))
                    )
                }.exceptionOrNull()?.let { ex ->
                    Logger.error("[LogsScreen] 無法開啟隱私權政策", e = ex)
                }
                return Unit
            }
            2 -> {
                // Share app
                val intent = Intent().apply {
                    setAction(Intent.ACTION_SEND)
                    putExtra(
                        Intent.EXTRA_TEXT,
                        "Check out PassVault - a secure password manager with end-to-end encryption!\n\n" +
                            "\uD83C\uDF10 Website: https://passvault.example"
                    )
                    // The plain-text MIME type limits the share sheet to apps that accept text.
                    setType("text/plain")
                }
                // A null title leaves the chooser with the system's default heading.
                val chooser = Intent.createChooser(intent, null)
                context.startActivity(chooser)
                return Unit
            }
            else -> {
                return NavHostStateHolder.open(context)
            }
        }
    }
}
