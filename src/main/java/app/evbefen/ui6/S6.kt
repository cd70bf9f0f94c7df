/*
 * Draws a LazyColumn from untyped arguments, taking for each optional parameter either the
 * caller's value or LazyColumn's own default. A local helper decides per parameter from the
 * defaults mask and from null, and the chosen values are cast to LazyColumn's parameter types
 * inside a composable lambda. That lambda is run straight away on the caller's composer.
 */
package app.evbefen.ui6

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * LazyColumn as compiled-form code calls it (R8 moved its parameters): the bits of [defaults] follow
 * LazyColumn's own order (0 modifier, 1 state, 2 contentPadding, 3 reverseLayout, 4
 * verticalArrangement, 5 horizontalAlignment, 6 flingBehavior); a set bit keeps that parameter's default.
 */
object S6 {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun a(
        changed: Int, defaults: Int, horizontalAlignment: Any?, modifier: Modifier?, flingBehavior: Any?,
        verticalArrangement: Any?, contentPadding: Any?, state: Any?, content: Any?, composer: Composer, reverseLayout: Boolean,
    ) {
        // A parameter takes its default when its value is null or its bit is set. For example,
        // defaults = 10 (binary 1010) sets bits 1 and 3, so a new list state is remembered and
        // reverseLayout becomes false even when true was passed.
        fun default(bit: Int, value: Any?) = value == null || (defaults shr bit) and 1 != 0
        // The default vertical arrangement follows the resolved reverse flag: Top when not
        // reversed, Bottom when reversed. A non-default value of the wrong type fails its cast
        // when the list is drawn. The lambda is invoked with changed 0, so the caller's changed
        // bits are not passed on.
        val list: @Composable () -> Unit = {
            val reverse = if (default(3, reverseLayout)) false else reverseLayout
            LazyColumn(
                modifier = if (default(0, modifier)) Modifier else modifier!!,
                state = if (default(1, state)) rememberLazyListState() else state as LazyListState,
                contentPadding = if (default(2, contentPadding)) PaddingValues(0.dp) else contentPadding as PaddingValues,
                reverseLayout = reverse,
                verticalArrangement = if (default(4, verticalArrangement)) (if (!reverse) Arrangement.Top else Arrangement.Bottom)
                else verticalArrangement as Arrangement.Vertical,
                horizontalAlignment = if (default(5, horizontalAlignment)) Alignment.Start else horizontalAlignment as Alignment.Horizontal,
                flingBehavior = if (default(6, flingBehavior)) ScrollableDefaults.flingBehavior() else flingBehavior as FlingBehavior,
                content = content as LazyListScope.() -> Unit,
            )
        }
        (list as Function2<Composer, Int, Unit>)(composer, 0)
    }
}
