/*
 * e_2 is a mutable iterator over the trie-based map N. It checks N.N against the snapshot Q to
 * detect outside changes. next records the returned key in O and sets P so that remove is allowed
 * once. remove deletes that key and, while entries remain, rebuilds the path through c, because
 * removal can reshape the trie.
 */
package z0

import java.util.ConcurrentModificationException
import java.util.NoSuchElementException
import screens.O4_2

open class e_2<K, V>(@JvmField val N: C0.e_2<K, V>, root: Array<l_2>) : d_2<K, V>(N.L, root) {
    @JvmField
    var P = false
    @JvmField
    var O: K? = null
    @JvmField
    var Q: Int = N.N

    // Rebuilds the iteration path down to the entry that holds the given key
    fun c(hash: Int, node: k_2<K, V>, key: Any?, pathIndex: Int) {
        // Each level uses 5 hash bits, so pathIndex 2 reads the bits at shift 10. Past shift 30,
        // the node is treated as a collision node.
        val shift = pathIndex * 5
        val path = K
        if (shift <= 30) {
            val mask = 1 shl O4_2.d(hash, shift)
            if (node.h(mask)) {
                val keyIndex = node.f(mask)
                path[pathIndex].a(node.d, Integer.bitCount(node.a) * 2, keyIndex)
                L = pathIndex
            } else {
                val nodeIndex = node.t(mask)
                val child = node.s(nodeIndex)
                path[pathIndex].a(node.d, Integer.bitCount(node.a) * 2, nodeIndex)
                c(hash, child, key, pathIndex + 1)
            }
        } else {
            // Collision nodes are scanned linearly in steps of 2 because keys and values alternate
            // in node.d.
            val last = path[pathIndex]
            val size = node.d.size
            last.a(node.d, size, 0)
            while (path[pathIndex].K[path[pathIndex].M] != key) {
                path[pathIndex].M += 2
            }
            L = pathIndex
        }
    }

    final override fun next(): MutableMap.MutableEntry<K, V>? {
        if (N.N != Q) throw ConcurrentModificationException()
        if (!M) throw NoSuchElementException()
        val segment = K[L]
        O = segment.K[segment.M] as K?
        P = true
        return super.next()
    }

    final override fun remove() {
        if (!P) { throw IllegalStateException() }
        if (M) {
            if (!M) throw NoSuchElementException()
            // The next key is captured before removal, so iteration can resume there from the new
            // root N.L.
            val element = K[L].K[K[L].M] as K
            N.remove(O as K)
            c(element.hashCode(), N.L, element, 0)
        } else {
            N.remove(O as K)
        }

        O = null
        P = false

        // Resyncing Q keeps this iterator's own removal from triggering
        // ConcurrentModificationException on the next call.
        Q = N.N
    }
}
