package app.runtime

// app.runtime = androidx.compose.runtime under a package name a rewrite gave it.

typealias Composer = androidx.compose.runtime.Composer
typealias MutableState<T> = androidx.compose.runtime.MutableState<T>
