package app.evbefen.ui3

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange

/** A drag's per-move callback: the pointer change and how far it moved (detectDragGestures' onDrag). */
typealias DragDeltaHandler = (PointerInputChange, Offset) -> Unit
