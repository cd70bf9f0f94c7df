/*
 * Wraps a ComposableLambda in one of several layout containers, chosen by an integer kind, so that
 * one class can supply the content for many slots. invoke runs inside p1.bridge and branches on
 * kind. Kinds 4, 5 and 6 and the fallback pass their Row or Column scope to the lambda as its
 * receiver. Kinds 7 to 10 call it with no argument, and 0, 2 and 3 hand it to other composables.
 * The file-level suppression allows references to internal Compose types such as
 * LayoutWeightElement.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.evbefen.ui3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.internal.ComposableLambda
import r0.bridge

// kind selects the wrapper that the content is rendered in.
internal class SlotContentLambda(private val kind: Int = 3, private val content: ComposableLambda) : ComposeLambda2 {
    /** The compiled callers' form: content first, then the kind and R8's unused marker byte. */
    @Suppress("UNUSED_PARAMETER")
    constructor(content: ComposableLambda, kind: Int, marker: Byte) : this(kind, content)

    override fun invoke(p1: Composer, p2: Int) {
        // Values outside 0 to 10 fall through to a full-width column with 16dp vertical padding.
        // The readable content runs in a bridge on the caller's composer (GUIDE §3).
        p1.bridge {
        // A SlotContentLambda built without a kind uses the default of 3, so its content is hosted
        // by ThemeButtonHost.
        when (this.kind) {
            0 -> {
                ShowInfoIcon(this.content)
            }
            1 -> {
                // Calls the content directly with SlotScope as its receiver, with no layout around
                // it.
                this.content(SlotScope)
            }
            2 -> {
                SlotBody(this.content)
            }
            3 -> {
                ThemeButtonHost(this.content)
            }
            4 -> {
                Row(
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) { this@SlotContentLambda.content(this) }
            }
            // Kinds 5 and 6 render the same way: a plain Column with no modifier.
            5, 6 -> {
                Column { this@SlotContentLambda.content(this) }
            }
            7 -> {
                // Centres the content in a box that never measures smaller than the given minimum
                // width and height.
                Box(
                    modifier = Modifier.defaultMinSize(minWidth = t0.k_2.d, minHeight = t0.k_2.b),
                    contentAlignment = Alignment.Center
                ) { this@SlotContentLambda.content() }
            }
            8 -> {
                // LayoutWeightElement(1f, true) is the element behind Modifier.weight(1f, fill =
                // true), so in a Row or Column this box takes all of the remaining space.
                Box(
                    modifier = Modifier.then(LayoutWeightElement(1f, true)).padding(start = 0.dp, end = 0.dp)
                ) { this@SlotContentLambda.content() }
            }
            9 -> {
                // Runs the content with no wrapper and no receiver scope.
                this.content()
            }
            10 -> {
                // The "Container" layoutId lets a parent custom Layout find this child among its
                // measurables. propagateMinConstraints passes the box's minimum constraints on to
                // the content, so the content is at least as large as the box.
                Box(
                    modifier = Modifier.layoutId("Container"),
                    propagateMinConstraints = true
                ) { this@SlotContentLambda.content() }
            }
            else -> {
                Column(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp)
                ) { this@SlotContentLambda.content(this) }
            }
        }
    }
    }
}
