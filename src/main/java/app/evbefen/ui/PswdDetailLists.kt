/*
 * Defines one function object, p0, whose kind chooses between two bodies: filling a LazyListScope
 * with the log rows, or building the dispose result of an AnimatedContent state. Each constructor
 * stores its three arguments in the shared untyped fields first, second and third. invoke casts
 * them back according to kind, so the kind passed must match the constructor used, or the casts
 * fail when the object is invoked.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.evbefen.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.platform.ClipboardManager

/**
 * Kind 3: the log list's items (screens.ListItemContent rows keyed by ItemKeyLambda 9). Kind 8:
 * AnimatedContent's per-state dispose effect, which drops the state from the visible list and
 * from the transition's size map when its content leaves.
 */
class p0 : Function1<Any?, Any?> {
    /**
     * Selects the body in invoke. Only 3 and 8 have one; any other kind is accepted here but
     * throws IllegalStateException on the first invoke.
     */
    private val kind: Int
    private val first: Any?
    private val second: Any?
    private val third: Any?

    constructor(kind: Int, logs: List<*>, clipboard: ClipboardManager, context: Context, @Suppress("UNUSED_PARAMETER") unused: Boolean) {
        // Kind 3 layout: first is the log list, second the clipboard, third the context. The
        // Boolean is not stored.
        this.kind = kind
        this.first = logs
        this.second = clipboard
        this.third = context
    }

    /**
     * Kind 8 layout: first is the visible state list, second the state it tracks, third the
     * transition scope holding targetSizeMap.
     */
    constructor(visible: Any?, state: Any?, transitionScope: Any?, kind: Int) {
        this.kind = kind
        this.first = visible
        this.second = state
        this.third = transitionScope
    }

    override fun invoke(p1: Any?): Any? = when (kind) {
        3 -> {
            // items gets ItemKeyLambda 9 as each row's key and 10 as its content type, both built
            // over this same list, so the row count and keys stay in step.
            val logs = first as List<Any>
            (p1 as LazyListScope).items(logs.size, u0.fn<(Int) -> Any>(ItemKeyLambda(9, logs)), u0.fn<(Int) -> Any?>(ItemKeyLambda(10, logs))) { index ->
                screens.ListItemContent(logs, logs, second as ClipboardManager, third as Context)
                    .invoke(this, index, currentComposer, 0)
            }
        }
        8 -> {
            val visible = first as SnapshotStateList<Any?>
            val state = second
            val root = third as U.k_2
            (p1 as DisposableEffectScope).run {
                object : DisposableEffectResult {
                    override fun dispose() {
                        // This runs only when the effect leaves composition, so the state stays in
                        // the visible list and size map for as long as its content is shown.
                        visible.remove(state)
                        (root.targetSizeMap as androidx.collection.MutableScatterMap<Any?, *>).remove(state)
                    }
                }
            }
        }
        else -> throw IllegalStateException("p0 has no body $kind")
    }
}
