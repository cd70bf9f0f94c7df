package scopes

// Readable names a rewrite gave kotlinx.coroutines classes, joined to them.

/** CoroutineScope. */
typealias CoroutineScope = kotlinx.coroutines.CoroutineScope
