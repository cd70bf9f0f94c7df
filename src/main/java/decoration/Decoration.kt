package decoration

// decoration = androidx.compose.ui.text.style under a package name a rewrite gave it.

typealias TextDecoration = androidx.compose.ui.text.style.TextDecoration
