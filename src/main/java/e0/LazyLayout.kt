@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_TYPEALIAS_EXPANDED_TYPE", "EXPOSED_RECEIVER_TYPE")
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package e0

// e0 = androidx.compose.foundation.lazy.layout (R8 package name), joined to the real Compose 1.7.6 API.

import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState
import androidx.compose.foundation.lazy.layout.LazySaveableStateHolder
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

typealias I_2 = LazyLayoutPrefetchState
typealias S_2 = LazySaveableStateHolder

/** LazySaveableStateHolder.SaveableStateProvider(key, content) called with an explicit composer. */
fun LazySaveableStateHolder.e(key: Any?, content: Any, composer: Composer, changed: Int) {
    val call: @Composable () -> Unit = { SaveableStateProvider(key as Any, u0.fn(content)) }
    (call as Function2<Composer, Int, Unit>)(composer, 0)
}

/** LazyLayoutItemContentFactory.CachedItemContent (a private class): its _content, set through [setD]. */
object v_2 {
    @JvmStatic
    fun setD(item: Any, value: (@Composable () -> Unit)?) {
        (item as androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactory.CachedItemContent)._content = value
    }
}

/** LazyLayoutPinnableItem's pinsCount (d); the class is private to its file, so it is reached by name. */
val androidx.compose.ui.layout.PinnableContainer.PinnedHandle.d: Int
    get() = javaClass.getDeclaredMethod("getPinsCount").apply { isAccessible = true }.invoke(this) as Int
