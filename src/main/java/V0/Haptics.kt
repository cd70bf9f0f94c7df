package V0

// androidx.compose.ui.hapticfeedback, as R8 named it (V0).

/** HapticFeedback. */
typealias a_2 = androidx.compose.ui.hapticfeedback.HapticFeedback

/** HapticFeedback as the copy action holds it; a() gives the long-press feedback. */
typealias b_2 = androidx.compose.ui.hapticfeedback.HapticFeedback

fun b_2.a() = performHapticFeedback(androidx.compose.ui.hapticfeedback.HapticFeedbackType.LongPress)
