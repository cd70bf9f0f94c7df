/*
 * Routes drag events down a tree of DragTargetNode instances, where each node remembers one
 * current child in activeScrollAnimators. handleDragLocationChange keeps that child while Y4_2.a
 * still returns true for the event's x and y. Otherwise it takes the child at which the f_2.z
 * callback stops. It then sends exited, entered and location calls so the chain below stays in
 * step. The other dispatch methods only forward to the remembered child, and A0 and
 * dispatchDragExited drop it.
 */
package dragdrop

import G0.o_2
import android.view.DragEvent
import f1.f_2
import f1.m_2
import f1.r0_2
import f1.s0_2
import app.evbefen.ui6.Y4_2
import app.evbefen.ui6.x5_2
import w4.c_2

class DragTargetNode : o_2(), s0_2, m_2 {
    @JvmField
    var activeScrollAnimators: DragTargetNode? = null

    override fun A0() {
        activeScrollAnimators = null
    }

    public fun acceptDragsOverChild(event: c_2): Boolean {
        return activeScrollAnimators?.acceptDragsOverChild(event) ?: false
    }

    fun dispatchDragEntered(event: c_2) {
        activeScrollAnimators?.dispatchDragEntered(event)
    }

    fun dispatchDragExited(event: c_2) {
        activeScrollAnimators?.dispatchDragExited(event)
        // Clearing after forwarding makes the next location change search the children again and
        // send a fresh entered.
        activeScrollAnimators = null
    }

    fun handleDragLocationChange(event: c_2) {
        val oldTraversal = activeScrollAnimators
        val newTraversal: DragTargetNode? = if (oldTraversal != null &&
            (event.K as DragEvent).let { Y4_2.a(oldTraversal, x5_2.a(it.x, it.y)) }
        ) {
            // The drag position is still inside the current child.
            oldTraversal
        } else {
            var childTarget: s0_2? = null
            // Without K.W_3 no search runs, the result is null, and any old child is exited.
            if (K.W_3) {
                f_2.z(this) { node ->
                    val child = node as DragTargetNode
                    val dragEvent = event.K as DragEvent
                    if (Y4_2.a(child, x5_2.a(dragEvent.x, dragEvent.y))) {
                        childTarget = child
                        // Stopping at the first match means only one child ever becomes the
                        // current target.
                        r0_2.CancelTraversal
                    } else {
                        r0_2.ContinueTraversal
                    }
                }
            }
            childTarget as DragTargetNode?
        }

        if (newTraversal != null && oldTraversal == null) {
            // Entered a child.
            newTraversal.dispatchDragEntered(event)
            // The new child gets the same event so it can pick its own child in the same pass.
            newTraversal.handleDragLocationChange(event)
        } else if (newTraversal == null && oldTraversal != null) {
            // Exited a child.
            oldTraversal.dispatchDragExited(event)
        } else if (newTraversal != oldTraversal) {
            // Exited one child and entered another.
            oldTraversal?.dispatchDragExited(event)
            newTraversal?.run {
                // The old child is exited before the new one is entered.
                dispatchDragEntered(event)
                handleDragLocationChange(event)
            }
        } else {
            // Maintaining the same child.
            newTraversal?.handleDragLocationChange(event)
        }
        // Stored only after the dispatches, so the nested calls above still see the old value.
        activeScrollAnimators = newTraversal
    }

    fun dispatchDragEnded(event: c_2) {
        activeScrollAnimators?.dispatchDragEnded(event)
    }

    override fun t(): Any {
        return J0.c_2.a
    }
}
