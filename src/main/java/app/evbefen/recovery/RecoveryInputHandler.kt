package app.evbefen.recovery
import u0.*

import d1.R
import M0.e
import android.graphics.Rect
import android.view.View
import M0.d_2
import N0.L_2
import d1.p_2
import l3.a_2
import r0.H0_2
import app.evbefen.ui6.y5_2
import u0.V_2
import u0.Z

/**
 * Shared callback with two kinds.
 *
 * Kind 0 takes an edited text, clears [layoutState] and stores the text into the state chosen
 * by [index]. Kind 1 takes the anchor's layout coordinates, stores them, and updates the anchor
 * width and the height computed from the visible window frame.
 */
class RecoveryInputHandler private constructor(
    private val kind: Int,
    private val index: Int,
    private val layoutState: V_2<Any?>,
    private val valueState: Any?,
    private val widthState: V_2<*>,
    private val heightState: V_2<*>,
) : (Any?) -> Any? {

    constructor(
        index: Int,
        clearedState: V_2<Any?>,
        firstState: V_2<*>,
        secondState: V_2<*>,
        thirdState: V_2<*>,
    ) : this(0, index, clearedState, firstState, secondState, thirdState)

    constructor(
        view: View,
        index: Int,
        layoutState: V_2<Any?>,
        widthState: Z,
        heightState: Z,
    ) : this(1, index, layoutState, view, widthState, heightState)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            val text = value as String
            // This state is cleared for every index, before the text is stored.
            layoutState.value = null
            // index selects which of the three target states receives the text.
            when (index) {
                0 -> (valueState as V_2<Any?>).value = text
                1 -> (widthState as V_2<Any?>).value = text
                else -> (heightState as V_2<Any?>).value = text
            }
            Unit
        }
        else -> {
            val layoutCoordinates = value as p_2
            layoutState.value = layoutCoordinates
            // The width is packed into the upper 32 bits of the size value.
            (widthState as Z).g((layoutCoordinates.R() shr 32).toInt())
            // getWindowVisibleDisplayFrame on the root view gives the visible part of the whole
            // window, which shrinks while the soft keyboard is shown.
            val decorView = (valueState as View).rootView
            val keyboardRect = Rect()
            decorView.getWindowVisibleDisplayFrame(keyboardRect)
            val keyboardArea = L_2.z(keyboardRect)
            // This reads back the coordinates stored above; d_2.e is used only when the state
            // holds null.
            val coordinates = layoutState.value as p_2?
            val viewArea = if (coordinates != null) {
                y5_2.a(coordinates.g(0L), a_2.c(coordinates.R()))
            } else {
                d_2.e
            }
            (heightState as Z).g(H0_2.c(index, keyboardArea, viewArea))
            Unit
        }
    }

}
