package drawing

// drawing = androidx.compose.ui.graphics.drawscope under a package name a rewrite gave it.

typealias DrawStyle = androidx.compose.ui.graphics.drawscope.DrawStyle
typealias Fill = androidx.compose.ui.graphics.drawscope.Fill
typealias Stroke = androidx.compose.ui.graphics.drawscope.Stroke
