package E1

// androidx.compose.ui.window, as R8 named it (E1). Only the names the app calls; the E1 folder's
// other files are the app's own lambda groups.

/** DialogProperties. */
typealias s_2 = androidx.compose.ui.window.DialogProperties
