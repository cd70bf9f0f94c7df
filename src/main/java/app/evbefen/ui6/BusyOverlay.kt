package app.evbefen.ui6

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable

/**
 * While [show] is set (a request is authorizing or its reply is pending), the system back press
 * goes to [progressText] instead of leaving the screen.
 */
@Composable
fun BusyOverlay(show: Boolean, progressText: () -> Unit) = BackHandler(enabled = show, onBack = progressText)
