package app.font

// androidx.compose.ui.text.font's companions under the package name the team gave it (same as t1).

/** FontWeight.Companion: O Medium, P SemiBold, Q Bold. */
object k_2 {
    @JvmField val O: androidx.compose.ui.text.font.FontWeight = t1.k_2.O
    @JvmField val P: androidx.compose.ui.text.font.FontWeight = t1.k_2.P
    @JvmField val Q: androidx.compose.ui.text.font.FontWeight = t1.k_2.Q
}

/** FontFamily.Companion: c Monospace. */
object r_2 {
    @JvmField val c: androidx.compose.ui.text.font.FontFamily = t1.r_2.c
}
