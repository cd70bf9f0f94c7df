package modifier

// modifier = androidx.compose.ui under a package name a rewrite gave it: Modifier's companion, the
// empty modifier, as compiled-form code reads it.

/** Modifier.Companion. */
object Modifier {
    @JvmField val EMPTY: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier
}

/** Modifier.Companion. */
object ModifierCompanion {
    @JvmField val INSTANCE: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier
}
