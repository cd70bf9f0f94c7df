package app.evbefen.ui5

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf

/** A text field's scroll position: its orientation, the current offset and the largest offset. */
class TextFieldScrollerPosition(initialOrientation: Orientation) {
    val orientation: MutableState<Orientation> = mutableStateOf(initialOrientation)
    val offset: MutableFloatState = mutableFloatStateOf(0f)
    val maximum: MutableFloatState = mutableFloatStateOf(0f)
}

/** [base] that can scroll forward while the offset is below the maximum and back while it is above 0. */
class TextFieldScrollableState(private val base: ScrollableState, private val position: TextFieldScrollerPosition) : ScrollableState by base {
    override val canScrollForward by derivedStateOf { position.offset.floatValue < position.maximum.floatValue }
    override val canScrollBackward by derivedStateOf { position.offset.floatValue > 0f }
}
