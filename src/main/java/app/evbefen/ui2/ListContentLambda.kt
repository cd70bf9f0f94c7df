/*
 * Provides two single-argument callbacks, chosen by kind. One fills a lazy list with revision rows
 * and an optional header. The other draws into a draw scope and then, when a visibility lambda
 * allows, draws a path with a paint, mirrored if requested. For kind 0, source, first and second
 * carry the list, the title and the handler; for kind 1 they carry the visibility lambda, the path
 * and the paint.
 */
package app.evbefen.ui2

import N0.a
import app.evbefen.common.ItemTypeLambda
import app.evbefen.common.RecipientContent
import c0.e
import N0.m
import P0.*
import w4.u
import f1.a
import f1.K

/**
 * kind 0: lazy list builder with an optional header item and one item per revision.
 * kind 1: draws the content, then the path when visible, mirrored horizontally if requested.
 */
class ListContentLambda private constructor(
    val kind: Int,
    val source: Any?,
    val flag: Boolean,
    val first: Any?,
    val second: Any?
) : (Any?) -> Unit {

    constructor(visible: () -> Boolean, mirrored: Boolean, path: N0.h_2, paint: N0.m_2) :
        this(1, visible, mirrored, path, paint)

    constructor(showHeader: Boolean, list: List<*>, title: String, handler: ListHandler) :
        this(0, list, showHeader, title, handler)

    override fun invoke(scope: Any?) {
        when (kind) {
            0 -> {
                val lazyListScope = scope as androidx.compose.foundation.lazy.LazyListScope
                val handler = second as ListHandler
                if (flag) {
                    // The header exists only when showHeader is true and shares the same handler
                    // as the rows.
                    val header = RecipientContent(first as String, 6, handler)
                    c0.h_2.d(lazyListScope, null, C0.a_2(header, true, 1398415297), 3)
                }
                val list = source as List<*>
                val size = list.size
                // The list size and a kind-0 ListItemLambda go to lazyListScope.e. That lambda
                // reads list[index] as a FileRevision, so every element must be one.
                val contentType = ItemTypeLambda(2, list)
                val itemContent = ListItemLambda(list, 0, handler)
                lazyListScope.e(size, null, contentType, C0.a_2(itemContent, true, -1091073711))
            }
            else -> {
                val drawScope = scope as f1.G_2
                // drawScope.a() runs before the visibility check, so it happens even when the path
                // is hidden.
                drawScope.a()
                // The visibility lambda is evaluated on every invoke, so each draw reflects its
                // current answer.
                if ((source as () -> Boolean).invoke()) {
                    val mirrored = flag
                    val paint = second as N0.m_2
                    val path = first as N0.h_2
                    val canvasScope = drawScope.K
                    if (mirrored) {
                        val pivot = canvasScope.W()
                        val drawContext = canvasScope.L
                        val previousSize = drawContext.D()
                        drawContext.z().m()
                        try {
                            // Flip horizontally around the pivot
                            (drawContext.L_3 as w4.c_2).u(-1.0f, 1.0f, pivot)
                            canvasScope.e(path, paint)
                        } finally {
                            A.e_2.w(drawContext, previousSize)
                        }
                    } else {
                        canvasScope.e(path, paint)
                    }
                }
            }
        }
    }
}
