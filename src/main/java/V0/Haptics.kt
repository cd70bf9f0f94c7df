package V0

// androidx.compose.ui.hapticfeedback, as R8 named it (V0).

/** HapticFeedback. */
typealias a_2 = androidx.compose.ui.hapticfeedback.HapticFeedback
