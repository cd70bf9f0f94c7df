package app.evbefen.ui3

import androidx.compose.foundation.lazy.LazyListScope
import c0.e

// LazyListScope's item and items as the list builders of this package call them with compiled
// lambdas (merged lambda classes, ComposableLambdas): joined to the real members through u0.fn.

/** item(key, content) with a compiled content lambda (LazyItemScope, composer, changed). */
internal fun LazyListScope.item(key: Any? = null, content: Any) =
    item(key, null, u0.fn<@androidx.compose.runtime.Composable androidx.compose.foundation.lazy.LazyItemScope.() -> Unit>(content))

/** items(count, key, contentType, itemContent) with compiled key, type and content lambdas. */
internal fun LazyListScope.items(count: Int, key: Any?, contentType: Any?, itemContent: Any) =
    e(count, key, contentType, itemContent)
