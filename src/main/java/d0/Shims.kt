@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_TYPEALIAS_EXPANDED_TYPE", "EXPOSED_PARAMETER_TYPE",
    "EXPOSED_FUNCTION_RETURN_TYPE")
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package d0

// Pager's lazy-layout names as R8 named them (d0): its state, its interval content, and the item
// provider built from them.

typealias v_2 = androidx.compose.foundation.pager.PagerState
typealias h_2 = androidx.compose.foundation.lazy.layout.LazyLayoutIntervalContent<androidx.compose.foundation.pager.PagerIntervalContent>

/** PagerLazyLayoutItemProvider(state, intervalContent, keyIndexMap). */
fun i(state: v_2, intervalContent: h_2, keyIndexMap: androidx.compose.foundation.lazy.layout.LazyLayoutKeyIndexMap) =
    androidx.compose.foundation.pager.PagerLazyLayoutItemProvider(state, intervalContent, keyIndexMap)
