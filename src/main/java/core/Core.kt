package core

// Readable names a rewrite gave classes of package kotlin, joined to them.

/** kotlin.Unit. */
typealias Unit = kotlin.Unit
