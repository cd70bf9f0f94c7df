@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_TYPEALIAS_EXPANDED_TYPE", "EXPOSED_RECEIVER_TYPE",
    "EXPOSED_PROPERTY_TYPE", "EXPOSED_PARAMETER_TYPE")

@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package c0

// c0 = androidx.compose.foundation.lazy: what the lazy list's item-provider state reads.

/** LazyListIntervalContent (R8's c0.h_2, which also holds LazyListScope's static item$default). */
typealias IntervalContentRef = androidx.compose.foundation.lazy.LazyListIntervalContent
typealias ScrollPositionRef = androidx.compose.foundation.lazy.LazyListScrollPosition

/** LazyListState.scrollPosition (d); LazyListScrollPosition.nearestRangeState (f). */
val v_2.d: ScrollPositionRef get() = scrollPosition
val ScrollPositionRef.f: androidx.compose.foundation.lazy.layout.LazyLayoutNearestRangeState get() = nearestRangeState

/**
 * LazyListItemProviderImpl(state, intervalContent, itemScope, keyIndexMap); the class is private
 * to its file, so it is made by reflection.
 */
fun i(state: v_2, intervalContent: IntervalContentRef, itemScope: c_2, keyIndexMap: Any): Any =
    Class.forName("androidx.compose.foundation.lazy.LazyListItemProviderImpl").declaredConstructors.single()
        .apply { isAccessible = true }
        .newInstance(state, intervalContent, itemScope, keyIndexMap)
