@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_TYPEALIAS_EXPANDED_TYPE", "EXPOSED_RECEIVER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package U

// U = androidx.compose.animation (R8 package name), joined to the real Compose 1.7.6 API.

import androidx.collection.MutableScatterMap
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedContentScopeImpl
import androidx.compose.animation.AnimatedContentTransitionScopeImpl
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.AnimatedVisibilityScopeImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.IntSize

typealias g_2 = AnimatedContentScope
typealias r_2 = AnimatedVisibilityScope
typealias s_2 = AnimatedVisibilityScopeImpl
typealias w = androidx.compose.animation.EnterExitState
typealias k_2 = AnimatedContentTransitionScopeImpl<*>

/** AnimatedContentScopeImpl(animatedVisibilityScope). */
fun g_2(animatedVisibilityScope: AnimatedVisibilityScope): AnimatedContentScope = AnimatedContentScopeImpl(animatedVisibilityScope)

/** AnimatedVisibilityScopeImpl.targetSize. */
val AnimatedVisibilityScopeImpl.a: MutableState<IntSize> get() = targetSize

/** AnimatedContentTransitionScopeImpl.targetSizeMap. */
@Suppress("UNCHECKED_CAST")
val AnimatedContentTransitionScopeImpl<*>.d: MutableScatterMap<Any?, State<IntSize>>
    get() = targetSizeMap as MutableScatterMap<Any?, State<IntSize>>

/**
 * Border.kt's drawRectBorder content draw (kind 1): the content, then the border rectangle in
 * [brush] at [rectTopLeft] and [size] with [style]. Other kinds belong to other lambdas R8 merged
 * under this name.
 */
fun C_2(brush: androidx.compose.ui.graphics.Brush, rectTopLeft: Long, size: Long,
        style: androidx.compose.ui.graphics.drawscope.DrawStyle, kind: Int): Any {
    require(kind == 1) { "U.C_2 kind $kind" }
    return Class.forName("androidx.compose.foundation.BorderKt\$drawRectBorder\$1").declaredConstructors.single()
        .apply { isAccessible = true }.newInstance(brush, rectTopLeft, size, style)
}


/** MutableScatterMap.set(key, value). */
fun <K, V> MutableScatterMap<K, V>.i(key: K, value: V) = set(key, value)

/** ContentTransform (AnimatedContent's target and initial content transitions, and the target's zIndex). */
typealias v_2 = androidx.compose.animation.ContentTransform
