package E1

import androidx.compose.ui.layout.Placeable

/** A layout's placement block; [kind] 13 places [placeable] at the layout's origin. */
class PlaceableAction(private val placeable: Placeable, private val kind: Int) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) { placeable.place(0, 0) }
    }
}
