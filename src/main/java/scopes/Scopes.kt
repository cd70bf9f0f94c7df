package scopes

// Readable names a rewrite gave kotlinx.coroutines classes, joined to them.

/** CoroutineScope. */
typealias CoroutineScope = kotlinx.coroutines.CoroutineScope

/** CoroutineScope, as app/layout/LayoutUtils.kt names the scope that a composition holds. */
typealias ScopeContext = kotlinx.coroutines.CoroutineScope
