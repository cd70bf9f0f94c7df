/*
 * Reports whether any reached child with W_3 set accepts drags over its child, skipping subtrees
 * of children without W_3.
 */
package dragdrop

import f1.f_2
import f1.r0_2
import w4.c_2

internal fun DragTargetNode.ScrollableTraversal(event: c_2): Boolean {
    var hasLocalScrollableTarget = false
    f_2.z(this@ScrollableTraversal) {
        val child = it as DragTargetNode
        if (!child.W_3) {
            r0_2.SkipSubtreeAndContinueTraversal
        } else {
            // Once true, the || short-circuits, so later children are not asked.
            hasLocalScrollableTarget = hasLocalScrollableTarget || child.acceptDragsOverChild(event)
            r0_2.ContinueTraversal
        }
    }
    return hasLocalScrollableTarget
}
