package app.evbefen.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import url.StringResources

/** The placeholder of the reply input (ui2.ComposeContentLambda kind 2). */
val InputPlaceholder: @Composable () -> Unit = { Text(StringResources.localized("Reply")) }
