@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_TYPEALIAS_EXPANDED_TYPE", "EXPOSED_RECEIVER_TYPE",
    "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE")

// Joins the obfuscated names of androidx.compose.runtime.snapshots (package E0) to Compose 1.7.6.
package E0

typealias w = androidx.compose.runtime.snapshots.SnapshotStateList<Any?>

/**
 * SnapshotStateObserver: onChangedExecutor (a), pendingChanges (b), sendingNotifications (c),
 * observedScopeMaps (f, also the lock), currentMap (h), and drainChanges (a()).
 */
typealias A_2 = androidx.compose.runtime.snapshots.SnapshotStateObserver

val A_2.a: (() -> Unit) -> Unit get() = onChangedExecutor
val A_2.b: java.util.concurrent.atomic.AtomicReference<Any?> get() = pendingChanges
var A_2.c: Boolean
    get() = sendingNotifications
    set(value) { sendingNotifications = value }
val A_2.f: androidx.compose.runtime.collection.MutableVector<z_2> get() = observedScopeMaps
val A_2.h: z_2? get() = currentMap

fun A_2.a(): Boolean = drainChanges()

/**
 * SnapshotStateObserver.ObservedScopeMap: onChanged (a), currentScope (b), currentScopeReads (c),
 * currentToken (d), scopeToValues (f), invalidated (g), and recordRead(value, token, scope, reads) (c()).
 */
typealias z_2 = androidx.compose.runtime.snapshots.SnapshotStateObserver.ObservedScopeMap

@Suppress("UNCHECKED_CAST")
val z_2.a: (Any?) -> Unit get() = onChanged as (Any?) -> Unit
val z_2.b: Any? get() = currentScope
var z_2.c: androidx.collection.MutableObjectIntMap<Any>?
    get() = currentScopeReads
    set(value) { currentScopeReads = value }
val z_2.d: Int get() = currentToken
val z_2.f: androidx.collection.MutableScatterMap<Any, androidx.collection.MutableObjectIntMap<Any>> get() = scopeToValues
val z_2.g: androidx.collection.MutableScatterSet<Any> get() = invalidated

fun z_2.c(value: Any?, currentToken: Int, currentScope: Any, recordedValues: androidx.collection.MutableObjectIntMap<Any>) =
    recordRead(value!!, currentToken, currentScope, recordedValues)

/** MutableVector: size (M) and its backing array (K). */
val androidx.compose.runtime.collection.MutableVector<*>.M: Int get() = size
val <T> androidx.compose.runtime.collection.MutableVector<T>.K: Array<T?> get() = this.content



/** NearestRangeKeyIndexMap(nearestRange, intervalContent) of lazy layouts. */
@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
typealias KeyIndexMapRef = androidx.compose.foundation.lazy.layout.NearestRangeKeyIndexMap

@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
fun B_2(nearestRange: IntRange, intervalContent: androidx.compose.foundation.lazy.layout.LazyLayoutIntervalContent<*>): KeyIndexMapRef =
    androidx.compose.foundation.lazy.layout.NearestRangeKeyIndexMap(nearestRange, intervalContent)
