package ui

import androidx.compose.runtime.Composer

// ui = androidx.compose.ui under a package name a rewrite gave it (beside the app's Toast.kt),
// joined to Compose 1.7.6.

typealias Modifier = androidx.compose.ui.Modifier
typealias Alignment = androidx.compose.ui.Alignment

/** Modifier (the companion, the empty modifier). */
object EmptyModifier {
    @JvmField val INSTANCE: Modifier = Modifier
}

/** Modifier (the companion, the empty modifier). */
object BaseModifier {
    @JvmField val INSTANCE: Modifier = Modifier
}

/** ComposedModifierKt.materializeModifier (as G0.a_2.c). */
object ComposedModifier {
    @JvmStatic fun materialize(modifier: Modifier, composer: Composer): Modifier = G0.a_2.c(modifier, composer)
}

/** ComposedModifierKt.materializeModifier (as G0.a_2.c). */
object ComposedModifiers {
    @JvmStatic fun materialize(modifier: Modifier, composer: Composer): Modifier = G0.a_2.c(modifier, composer)
}

/** Alignment's constants. */
object Alignments {
    @JvmField val start: androidx.compose.ui.Alignment.Horizontal = Alignment.Start
    @JvmField val START: androidx.compose.ui.Alignment.Horizontal = Alignment.Start
    @JvmField val top: androidx.compose.ui.Alignment.Vertical = Alignment.Top
    @JvmField val TOP: androidx.compose.ui.Alignment.Vertical = Alignment.Top
    @JvmField val centerVertically: androidx.compose.ui.Alignment.Vertical = Alignment.CenterVertically
}
