package n1

// androidx.compose.ui.state, as R8 named it (n1).

/** ToggleableState. */
typealias a_2 = androidx.compose.ui.state.ToggleableState
