package dragdrop

import f1.f_2
import f1.r0_2

// Clears the active child of every attached descendant; detached subtrees are skipped.
internal fun DragTargetNode.clearChildTargets() {
    f_2.z(this) {
        val child = it as DragTargetNode
        // This tests child.K.W_3 rather than child.W_3.
        if (!child.K.W_3) {
            r0_2.SkipSubtreeAndContinueTraversal
        } else {
            // With the reference cleared, this child forwards no further drag events.
            child.activeScrollAnimators = null
            r0_2.ContinueTraversal
        }
    }
}
