/*
 * Replays one of nineteen composable calls from a single restart type. Each instance captures
 * three untyped arguments, a flags value and a selector. When the composer calls it back with
 * (Composer, Int), the matching branch casts the captured values to the types its composable needs
 * and calls that composable again with the same composer. Kinds 0 through 17 each map to one call,
 * and any other value falls through to the note list row. The file-level suppression lets these
 * calls reach declarations that Kotlin would otherwise reject as not visible.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.evbefen.ui

import android.view.View
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.SubcomposeLayoutState
import androidx.compose.ui.viewinterop.AndroidView
import app.evbefen.models.ApItem
import app.evbefen.models.NoteItem
import app.evbefen.models.PswdItem
import app.evbefen.recovery.RecoveryAction
import app.evbefen.recovery.RecoveryViews
import app.evbefen.screens.ApItemViews
import app.evbefen.screens.DialogViews
import app.evbefen.screens.NoteDetailScreen
import app.evbefen.screens.NoteListScreen
import app.evbefen.screens.PswdDetailScreen
import app.evbefen.screens.PswdListScreen
import app.evbefen.screens.SheetViews
import app.evbefen.ui3.NavRoute
import app.evbefen.ui3.RequestDetailsKt
import callbacks.ApItemCallbacks
import dialogs.DialogOptions
import interop.ViewUpdater
import keyed.KeyedContent
import keyed.ListSelection
import kotlin.jvm.internal.Lambda
import layouts.AlignedScope
import layouts.Layouts
import layouts.ScopedState
import lazystate.LazyStateHolder
import material.Popups
import metrics.DensityInfo
import overlays.OverlayState
import overlays.Overlays
import overlays.SheetState
import requests.RequestCallback
import statesave.SavedState
import statesave.StateHolder
import vectors.VectorIcon

/**
 * Restart lambda: [kind] selects which composable is invoked again with the
 * captured [first], [second] and [third] arguments and the updated [changed] flags.
 */
class DispatchLambda(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val changed: Int,
    private val kind: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    /**
     * Overlay form, stored in argument order under kind 9. The content cast to Lambda runs at
     * construction, so a non-Lambda content throws ClassCastException here, before any restart.
     */
    constructor(state: OverlayState, onDismiss: Function0<*>, content: Function1<*, *>, changed: Int) :
        this(state, onDismiss, content as Lambda<*>, changed, 9)

    /**
     * Sheet form, with the same cast rule as the overlay form but stored under kind 8. Branch 8
     * also inserts the bare Modifier companion between the dismiss callback and the content.
     */
    constructor(state: SheetState, onDismiss: Function0<*>, content: Function1<*, *>, changed: Int) :
        this(state, onDismiss, content as Lambda<*>, changed, 8)

    /**
     * Swaps the first two arguments. DispatchLambda("a1", route, cb, 4) stores route as first and
     * "a1" as second under kind 6. Branch 6 casts them back in that swapped order, so
     * RequestDetails still receives the id first.
     */
    constructor(id: String, route: NavRoute, callback: RequestCallback, changed: Int) :
        this(route, id, callback, changed, 6)

    /**
     * Scoped-state form, stored in argument order under kind 14 with no casts.
     */
    constructor(state: ScopedState, scope: Function1<*, *>, content: ComposableLambda, changed: Int) :
        this(state, scope, content, changed, 14)

    /**
     * The incoming p2 flags are not read; each branch builds its flags from the captured changed
     * value instead.
     */
    override fun invoke(p1: Composer, p2: Int) {
        // The captured values are typed Any?, so a kind that does not match the captured types
        // fails with ClassCastException only when the restart runs, not when the lambda is built.
        when (kind) {
            // Eighteen of the nineteen branches OR 1 into the captured flags before
            // updateChangedFlags; with changed = 4, the call made is updateChangedFlags(5).
            0 -> PswdDetailScreen.CopyRow(
                first as VectorIcon, second as String, third as CopyToClipboardAction,
                p1, updateChangedFlags(changed or 1)
            )
            1 -> PswdListScreen.ItemRow(
                first as PswdItem, second as List<*>, third as PswdItemCallbacks,
                p1, updateChangedFlags(changed or 1)
            )
            2 -> RecoveryViews.ActionRow(
                first as VectorIcon,
                second as String, third as RecoveryAction, p1, updateChangedFlags(changed or 1)
            )
            3 -> (first as ComposableLambda).invoke(
                second, third,
                p1, updateChangedFlags(changed) or 1
            )
            4 -> (first as StateHolder).provide(
                second, third as ComposableLambda,
                p1, updateChangedFlags(changed or 1)
            )
            5 -> AndroidView(
                first as Function1<*, *>,
                second as Modifier, third as ViewUpdater, p1, updateChangedFlags(changed or 1)
            )
            // Reads second before first to undo the swap made by the request constructor.
            6 -> RequestDetailsKt.RequestDetails(
                second as String,
                first as NavRoute, third as RequestCallback, p1, updateChangedFlags(changed or 1)
            )
            7 -> DialogViews.AppDialog(
                first as Function0<*>, second as DialogOptions, third as ComposableLambda,
                p1, updateChangedFlags(changed or 1)
            )
            8 -> SheetViews.AppSheet(
                first as SheetState, second as Function0<*>,
                Modifier, third as Function1<*, *>,
                p1, updateChangedFlags(changed or 1)
            )
            // Passes its three captured values straight through, matching the order the overlay
            // constructor stored them in.
            9 -> Overlays.Overlay(
                first as OverlayState, second as Function0<*>,
                third as Function1<*, *>, p1, updateChangedFlags(changed or 1)
            )
            10 -> SubcomposeLayout(
                first as SubcomposeLayoutState, second as Modifier, third as Function2<*, *, *>,
                p1, updateChangedFlags(changed or 1)
            )
            11 -> (first as LazyStateHolder).provide(
                second, third as ComposableLambda,
                p1, updateChangedFlags(changed or 1)
            )
            12 -> {
                // the keys are passed on as a copy of the captured array
                val keys = second as Array<*>
                // copyOf with the array's own size yields a new array of equal length holding the
                // same element references. Writes the content makes to the keys array it receives
                // therefore do not reach the captured array that a later restart passes again.
                val keysCopy = keys.copyOf(keys.size)
                (first as KeyedContent).content(
                    keysCopy, third as Function1<*, *>,
                    p1, updateChangedFlags(changed or 1)
                )
            }
            13 -> Layouts.Aligned(
                first as AlignedScope, second as Alignment, third as ComposableLambda,
                p1, updateChangedFlags(changed or 1)
            )
            14 -> Layouts.Scoped(
                first as ScopedState, second as Function1<*, *>, third as ComposableLambda,
                p1, updateChangedFlags(changed or 1)
            )
            15 -> Popups.Popup(
                first as View, second as DensityInfo, third as Function0<*>,
                p1, updateChangedFlags(changed or 1)
            )
            // The second value must be a boxed Double, or the cast throws.
            16 -> ApItemViews.ItemCard(
                first as ApItem, second as Double, third as ApItemCallbacks,
                p1, updateChangedFlags(changed or 1)
            )
            17 -> NoteDetailScreen.Details(
                first as NoteItem, second as String, third as SavedState,
                p1, updateChangedFlags(changed or 1)
            )
            else -> NoteListScreen.ItemRow(
                first as NoteItem,
                second as List<*>, third as ListSelection, p1, updateChangedFlags(changed or 1)
            )
        }
    }
}
