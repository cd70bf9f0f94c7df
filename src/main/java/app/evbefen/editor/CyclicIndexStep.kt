package app.evbefen.editor

import screens.NoteScreens

import runtime.IntHolder
import runtime.*

/**
 * Moves the index in [indexHolder] one step back or forward, wrapping around
 * within the count held by [sizeHolder]. [variant] picks the direction.
 */
class CyclicIndexStep(
    private val indexHolder: IntHolder,
    private val sizeHolder: IntHolder,
    private val variant: Int
) : () -> Unit {
    override operator fun invoke() {
        // With a size of 5, stepping back from 0 gives 4 and stepping forward from 4 gives 0. Any
        // other index moves by one. Variants 0 and 2 behave the same, as do 1 and the rest.
        when (variant) {
            // step back, wrapping to the last index
            0 -> NoteScreens.storeIndex(if (indexHolder.intValue() > 0) indexHolder.intValue() - 1 else sizeHolder.intValue() - 1, indexHolder)
            // step forward, wrapping to the first index
            1 -> NoteScreens.storeIndex(if (indexHolder.intValue() < sizeHolder.intValue() - 1) indexHolder.intValue() + 1 else 0, indexHolder)
            // step back, wrapping to the last index
            2 -> NoteScreens.storeIndex(if (indexHolder.intValue() > 0) indexHolder.intValue() - 1 else sizeHolder.intValue() - 1, indexHolder)
            // step forward, wrapping to the first index
            else -> NoteScreens.storeIndex(if (indexHolder.intValue() < sizeHolder.intValue() - 1) indexHolder.intValue() + 1 else 0, indexHolder)
        }
    }
}
