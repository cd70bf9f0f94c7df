@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package V

// V = androidx.compose.animation.core (R8 package name), joined to the real Compose 1.7.6 API.
// Composables called with an explicit composer are bridged: a @Composable lambda calls the real
// composable and is invoked with the call site's composer; R8's dropped parameters take their
// library defaults.

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.TargetBasedAnimation
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.DurationBasedAnimationSpec
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.durationScale
import androidx.compose.animation.core.generateDecayAnimationSpec
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp
import kotlin.coroutines.CoroutineContext

private fun <T> bridge(composer: Composer, content: @Composable () -> T): T {
    var result: Any? = null
    val call: @Composable () -> Unit = { result = content() }
    (call as Function2<Composer, Int, Unit>)(composer, 0)
    return result as T
}

typealias c_2 = Animatable<Float, AnimationVector1D>

/** AnimationSpecKt + InfiniteTransitionKt + SuspendAnimationKt. */
object d_2 {
    /** The animation duration scale of a coroutine context (CoroutineContext.durationScale). */
    @JvmStatic fun k(context: CoroutineContext): Float = context.durationScale

    /** InfiniteTransition.animateFloat(initialValue, targetValue, animationSpec, label). */
    @JvmStatic fun e(transition: InfiniteTransition, initialValue: Float, targetValue: Float, animationSpec: InfiniteRepeatableSpec<Float>,
                     label: String, composer: Composer, changed: Int, mask: Int): State<Float> =
        bridge(composer) { transition.animateFloat(initialValue, targetValue, animationSpec, label) }

    /** infiniteRepeatable(animation), `$default` (repeatMode and initialStartOffset at their defaults). */
    @JvmStatic fun l(animation: DurationBasedAnimationSpec<Float>, mask: Int): InfiniteRepeatableSpec<Float> = infiniteRepeatable(animation)

    /** rememberInfiniteTransition(label). */
    @JvmStatic fun m(label: String, composer: Composer, changed: Int): InfiniteTransition =
        bridge(composer) { rememberInfiniteTransition(label) }

    /** tween(durationMillis, delayMillis, easing), `$default`. */
    @JvmStatic fun o(durationMillis: Int, delayMillis: Int, easing: Easing, mask: Int): TweenSpec<Float> =
        tween(durationMillis, if (mask and 2 != 0) 0 else delayMillis, if (mask and 4 != 0) FastOutSlowInEasing else easing)
}

/** AnimateAsStateKt. */
object g_2 {
    /** animateDpAsState(targetValue, animationSpec). */
    @JvmStatic fun a(targetValue: Float, animationSpec: Any, composer: Composer, changed: Int): State<Dp> =
        bridge(composer) { animateDpAsState(Dp(targetValue), animationSpec as AnimationSpec<Dp>) }

    /** animateFloatAsState(targetValue, animationSpec, label), `$default`. */
    @JvmStatic fun b(targetValue: Float, animationSpec: AnimationSpec<Float>, label: String, composer: Composer, changed: Int, mask: Int): State<Float> =
        bridge(composer) { animateFloatAsState(targetValue, animationSpec, label = label) }
}

/** EasingKt fields in declaration order. */
object y_2 {
    @JvmField val a: Easing = FastOutSlowInEasing
    @JvmField val d: Easing = LinearEasing
}

/** AnimationVector4D: v1 (a), v2 (b), v3 (c), v4 (d). */
typealias p_2 = androidx.compose.animation.core.AnimationVector4D

val p_2.a: Float get() = v1
val p_2.b: Float get() = v2
val p_2.c: Float get() = v3
val p_2.d: Float get() = v4

/** SeekableTransitionState: its transition (e) and totalDurationNanos (f), both private. */
typealias b0_2 = androidx.compose.animation.core.SeekableTransitionState<Any?>

val b0_2.e: androidx.compose.animation.core.Transition<*>?
    get() = b0_2::class.java.getDeclaredField("transition").apply { isAccessible = true }
        .get(this) as androidx.compose.animation.core.Transition<*>?

var b0_2.f: Long
    get() = b0_2::class.java.getDeclaredField("totalDurationNanos").apply { isAccessible = true }.getLong(this)
    set(value) = b0_2::class.java.getDeclaredField("totalDurationNanos").apply { isAccessible = true }.setLong(this, value)

/** Transition's totalDurationNanos state (l). */
val androidx.compose.animation.core.Transition<*>.l: State<*>
    get() = androidx.compose.animation.core.Transition::class.java.getDeclaredField("totalDurationNanos\$delegate")
        .apply { isAccessible = true }.get(this) as State<*>

/** DecayAnimationSpecImpl(floatDecaySpec), through its public factory. */
fun v_2(floatDecaySpec: androidx.compose.animation.core.FloatDecayAnimationSpec): androidx.compose.animation.core.DecayAnimationSpec<Float> =
    floatDecaySpec.generateDecayAnimationSpec()


/**
 * InfiniteTransition.TransitionAnimationState, as its values' update writes it: initialValue (K),
 * targetValue (L), typeConverter (M), animation (O), isFinished (P), startOnTheNextFrame (Q, private)
 * and its InfiniteTransition (S, the outer instance), whose refreshChildNeeded state is b.
 */
typealias E_2 = InfiniteTransition.TransitionAnimationState<Any?, AnimationVector>

/** AnimationSpec of a transition animation. */
typealias D_2 = AnimationSpec<Any?>

var E_2.K: Any?
    get() = initialValue
    set(value) { initialValue = value }
var E_2.L: Any?
    get() = targetValue
    set(value) { targetValue = value }
val E_2.M: androidx.compose.animation.core.TwoWayConverter<Any?, AnimationVector> get() = typeConverter
var E_2.O: TargetBasedAnimation<Any?, AnimationVector>
    get() = animation
    @Suppress("INVISIBLE_SETTER") set(value) { animation = value }
var E_2.P: Boolean
    get() = isFinished
    set(value) { isFinished = value }
var E_2.Q: Boolean
    get() = javaClass.getDeclaredField("startOnTheNextFrame").apply { isAccessible = true }.getBoolean(this)
    set(value) { javaClass.getDeclaredField("startOnTheNextFrame").apply { isAccessible = true }.setBoolean(this, value) }
val E_2.S: InfiniteTransition
    get() = javaClass.getDeclaredField("this\$0").apply { isAccessible = true }.get(this) as InfiniteTransition

/** InfiniteTransition's refreshChildNeeded state. */
val InfiniteTransition.b: androidx.compose.runtime.MutableState<Boolean>
    get() = javaClass.getDeclaredField("refreshChildNeeded\$delegate").apply { isAccessible = true }.get(this)
        as androidx.compose.runtime.MutableState<Boolean>

/** TargetBasedAnimation(animationSpec, typeConverter, initialValue, targetValue, initialVelocityVector). */
fun m0_2(animationSpec: D_2, typeConverter: androidx.compose.animation.core.TwoWayConverter<Any?, AnimationVector>,
         initialValue: Any?, targetValue: Any?, initialVelocity: AnimationVector?): TargetBasedAnimation<Any?, AnimationVector> =
    TargetBasedAnimation<Any?, AnimationVector>(animationSpec as AnimationSpec<Any?>, typeConverter, initialValue, targetValue, initialVelocityVector = initialVelocity)
