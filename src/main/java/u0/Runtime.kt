// Joins the obfuscated names of androidx.compose.runtime (package u0) to Compose 1.7.6.
// Generation A and generation B of the compiled-form code use different names for the same
// classes (Composer o_2/p_2, MutableState V_2/W_2, Composer.Empty l_2/m_2). The static helpers R8
// merged into one class are u0.d_2 (d_2.java), the DisposableEffectResult of Java callers is D_2.java.
@file:OptIn(InternalComposeApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package u0

import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.InternalComposeApi
import kotlinx.coroutines.CoroutineScope

typealias o_2 = Composer
typealias p_2 = Composer
typealias ComposerImpl = Composer
typealias Composer = androidx.compose.runtime.Composer
typealias V_2<T> = androidx.compose.runtime.MutableState<T>
typealias W_2<T> = androidx.compose.runtime.MutableState<T>
typealias MutableState = androidx.compose.runtime.MutableState<Any?>
typealias N0_2<T> = androidx.compose.runtime.State<T>
typealias Z = androidx.compose.runtime.MutableIntState
typealias IntState = androidx.compose.runtime.IntState
typealias Y_2 = androidx.compose.runtime.MutableFloatState
typealias a0_2 = androidx.compose.runtime.MutableLongState
typealias O0_2 = androidx.compose.runtime.ProvidableCompositionLocal<*>
typealias f0_2 = CompositionLocalMap
typealias g0_2 = CompositionLocalMap

/** Composer.Empty, the value of a slot not yet remembered (generation A). */
object l_2 {
    @JvmField
    val a: Any = Composer.Empty
}

/** Composer.Empty (generation B). */
object m_2 {
    @JvmField
    val a: Any = Composer.Empty
}

/** Updater.set under the name the readable code gives it. */
object ComposeUtils {
    fun <N, V> set(value: V, block: N.(V) -> Unit, composer: Composer) = d_2.T(value, block, composer)
}

/**
 * What rememberCoroutineScope remembers (the runtime's internal CompositionScopedCoroutineScopeCanceller):
 * the scope made for this place in the composition, cancelled when the place leaves the
 * composition. K is its scope.
 */
internal typealias w = androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller

internal val w.K: CoroutineScope get() = coroutineScope

// Composer members as the compiled-form code calls them.
val Composer.O: Boolean get() = inserting
val Composer.P: Int get() = compoundKeyHash

/** Composer.compoundKeyHash under the name currentCompositeKeyHash gives it. */
val Composer.compositeKeyHash: Int get() = compoundKeyHash
fun Composer.x(): Boolean = skipping
fun Composer.K() = skipToGroupEnd()
fun Composer.Q(key: Int) = startReplaceableGroup(key)
fun Composer.R(key: Int) = startReplaceGroup(key)
fun Composer.S(key: Int): Composer = startRestartGroup(key)
fun Composer.r() = endRestartGroup()

/** The end of a group: p(true) ends a node, p(false) a replace(able) group. */
fun Composer.p(isNode: Boolean) = if (isNode) endNode() else endReplaceGroup()
fun Composer.U() = startReusableNode()
fun <T> Composer.l(factory: () -> T) = createNode(factory)
fun Composer.d0() = useNode()
fun <T> Composer.k(local: CompositionLocal<T>): T = consume(local)
fun Composer.m(): CompositionLocalMap = currentCompositionLocalMap
fun Composer.G(): Any? = rememberedValue()
fun Composer.a0(value: Any?) = updateRememberedValue(value)
fun Composer.f(value: Any?): Boolean = changed(value)
fun Composer.h(value: Any?): Boolean = changedInstance(value)
fun Composer.d(value: Int): Boolean = changed(value)
fun Composer.g(value: Boolean): Boolean = changed(value)
fun Composer.e(value: Long): Boolean = changed(value)
/** changed(Long) of a Color, which compiled code passes as its packed value. */
fun Composer.e(value: androidx.compose.ui.graphics.Color): Boolean = changed(value.value.toLong())

// Primitive states: f() reads, g(v) writes.
fun Z.f(): Int = intValue
fun Z.g(value: Int) { intValue = value }
fun Y_2.f(): Float = floatValue
fun Y_2.g(value: Float) { floatValue = value }

/** StructuralEqualityPolicy, the policy of mutableStateOf. */
object P_2 {
    @JvmField
    val P: androidx.compose.runtime.SnapshotMutationPolicy<Any?> = androidx.compose.runtime.structuralEqualityPolicy()
}

/**
 * A compiled lambda as the function type F. Kotlin's cast to a function type checks the one arity a lambda
 * reports, which a ComposableLambda (every arity from 2) and the app's merged lambda classes (several FunctionN
 * interfaces) fail; this cast checks only that it is a function, and each call reaches F's interface.
 */
@Suppress("UNCHECKED_CAST")
fun <F : Function<*>> fn(f: Any?): F = f as F

/** ControlledComposition, and its recordWriteOf(value) (w). */
typealias s_2 = androidx.compose.runtime.ControlledComposition

fun s_2.w(value: Any?) = recordWriteOf(value!!)


/** rememberUpdatedState(value) with an explicit composer (compiled form). */
fun <T> ComposeUtils.rememberUpdatedState(value: T, composer: Composer): androidx.compose.runtime.State<T> {
    var state: androidx.compose.runtime.State<T>? = null
    val content: @androidx.compose.runtime.Composable () -> Unit = { state = androidx.compose.runtime.rememberUpdatedState(value) }
    fn<(Composer, Int) -> Unit>(content)(composer, 0)
    return state!!
}


/** State.getValue() as compiled code reads a state through its Java getter. */
fun <T> androidx.compose.runtime.State<T>.getValue(): T = value


/** R8's lambda group m0_2 (kind, captured value): kind 1 is an AndroidView factory that returns the captured view. */
class m0_2(private val kind: Int, private val captured: Any?) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        1 -> captured
        else -> throw IllegalStateException("u0.m0_2 has no body $kind")
    }
}


/** MutableState.setValue(value) as compiled code writes a state of any type through its Java setter. */
@Suppress("UNCHECKED_CAST")
fun V_2<*>.setValue(value: Any?) { (this as V_2<Any?>).value = value }
