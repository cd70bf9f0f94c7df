package A3

// androidx.compose.ui.graphics.drawscope's DrawContext as R8 named it here (A3).

/** DrawContext. */
typealias g_2 = androidx.compose.ui.graphics.drawscope.DrawContext
