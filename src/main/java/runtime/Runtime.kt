// runtime = androidx.compose.runtime under a package name a rewrite gave it (readable names, no
// library declares them), joined to Compose 1.7.6. The static helpers are those of u0.d_2.
@file:OptIn(InternalComposeApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_TYPEALIAS_EXPANDED_TYPE")

package runtime

import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.InternalComposeApi
import kotlinx.coroutines.flow.StateFlow

typealias Composer = androidx.compose.runtime.Composer
typealias UiComposer = androidx.compose.runtime.Composer
typealias ComposeContext = androidx.compose.runtime.Composer
typealias MutableState<T> = androidx.compose.runtime.MutableState<T>
typealias State<T> = androidx.compose.runtime.State<T>
typealias MutableIntState = androidx.compose.runtime.MutableIntState

/** DisposableEffectResult (what a DisposableEffect returns; dispose() runs when it leaves). */
typealias ActionCallback = androidx.compose.runtime.DisposableEffectResult

// Composer members as the readable code calls them.
fun Composer.isSkipping(): Boolean = skipping
fun Composer.getSkipping(): Boolean = skipping
fun Composer.skip() = skipToGroupEnd()

/** The end of a group: true ends a node, false a replace group (as u0's p). */
fun Composer.endGroup(isNode: Boolean) = if (isNode) endNode() else endReplaceGroup()
fun Composer.end(isNode: Boolean) = if (isNode) endNode() else endReplaceGroup()
fun Composer.endNode(isNode: Boolean) = if (isNode) endNode() else endReplaceGroup()
fun Composer.currentScope(): CompositionLocalMap = currentCompositionLocalMap
fun Composer.storeValue(value: Any?) = updateRememberedValue(value)

/** Updater.set, collectAsState, mutableIntStateOf and updateChangedFlags. */
object Runtime {
    fun <N, V> applyToNode(value: V, block: N.(V) -> Unit, composer: Composer) = u0.d_2.T(value, block, composer)
    fun <T> collectAsState(flow: StateFlow<T>, composer: Composer, changed: Int): State<T> = u0.d_2.x(flow, composer, changed)
    fun mutableIntStateOf(value: Int): MutableIntState = androidx.compose.runtime.mutableIntStateOf(value)
    fun updateChangedFlags(flags: Int): Int = u0.d_2.X(flags)
}

/** Updater.set and updateChangedFlags. */
object ComposeUpdater {
    fun <N, V> set(value: V, block: N.(V) -> Unit, composer: Composer) = u0.d_2.T(value, block, composer)
    fun changedBits(flags: Int): Int = u0.d_2.X(flags)
}

/** updateChangedFlags. */
object ChangedFlags {
    fun update(flags: Int): Int = u0.d_2.X(flags)
}

/** Composer.Empty. */
object ComposerDefaults {
    @JvmField val empty: Any = Composer.Empty
}

/** State's value read and written as Java names it. */
fun <T> State<T>.getValue(): T = value
fun <T> MutableState<T>.setValue(value: T) { this.value = value }

/** The current CompositionLocalMap, called as a function. */
fun Composer.currentCompositionLocalMap(): CompositionLocalMap = currentCompositionLocalMap

/** What rememberCoroutineScope remembers: the scope of this place, cancelled when it leaves the composition. */
typealias ScopeHolder = androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller
