package X0

import androidx.compose.ui.input.key.KeyEvent

// androidx.compose.ui.input.key, as R8 named it (X0). Only the members the app calls.

/** KeyEvent (Compose's wrapper of the Android event). */
typealias b_2 = KeyEvent
