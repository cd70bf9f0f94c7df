package focus

import androidx.compose.ui.focus.FocusRequester

// focus = androidx.compose.ui.focus under a package name a rewrite gave it.

typealias ContentProvider = FocusRequester

/** FocusRequester.requestFocus. */
fun FocusRequester.request() = requestFocus()
