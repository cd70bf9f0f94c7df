@file:Suppress("UNCHECKED_CAST")

package c0

// c0 = androidx.compose.foundation.lazy (R8 package name), joined to the real Compose 1.7.6 API.

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable

typealias c_2 = LazyItemScope
typealias v_2 = LazyListState

/** LazyListScope's static `item$default(scope, key, content, mask)`. */
object h_2 {
    @JvmStatic fun d(scope: LazyListScope, key: Any?, content: Any, mask: Int) =
        scope.item(if (mask and 1 != 0) null else key, null, u0.fn(content))
}

/** LazyListScope.items(count, key, contentType, itemContent). */
fun LazyListScope.e(count: Int, key: Any?, contentType: Any?, itemContent: Any) =
    items(count, key?.let { u0.fn<(Int) -> Any>(it) }, contentType?.let { u0.fn<(Int) -> Any?>(it) } ?: { null },
        u0.fn(itemContent))
