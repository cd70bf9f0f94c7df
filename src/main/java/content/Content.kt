package content

/** A composable slot in compiled form (composer, changed), as MainMenuContent kind 2 holds five. */
typealias ComposableContent = Function2<androidx.compose.runtime.Composer, Int, Unit>
