/*
 * Holds shared lambdas: four integer negations, and a semantics block that marks a node as a
 * polite live region.
 */
package app.evbefen.passwordgen

import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.liveRegion

// Each of these returns the negated value it is given.
internal val negateOffsetIn: (Int) -> Int = { -it }
internal val negateOffsetOut: (Int) -> Int = { -it }
internal val negateHeightIn: (Int) -> Int = { -it }
internal val negateHeightOut: (Int) -> Int = { -it }

/**
 * With a polite live region, accessibility services announce content changes without cutting off
 * current speech.
 */
internal val liveRegionSemantics: SemanticsPropertyReceiver.() -> Unit = {
    liveRegion = LiveRegionMode.Polite
}
