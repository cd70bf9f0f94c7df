/*
 * Looks up entries of an array-backed map by hash and key, and gives the map value-based equality,
 * hashing and printing. Lookups binary-search the sorted hash array and then scan the run of equal
 * hashes for an equal key. Equality relies on those lookups, or on another Map's get and
 * containsKey. hashCode and toString walk the interleaved array in entry order.
 */
package collections

/**
 * Array-backed map. [hashes] holds the sorted key hashes, [array] holds keys and values
 * interleaved (key at `2 * i`, value at `2 * i + 1`), [size] is the number of entries.
 */
class IndexedMap {

    lateinit var hashes: IntArray
    lateinit var array: Array<Any?>
    @JvmField
    var size: Int = 0

    /**
     * Returns the entry index of [key] with the given [hash], or the bitwise inverse
     * of the insertion point when the key is not present.
     */
    fun indexOf(hash: Int, key: Any?): Int {
        val n: Int = size
        if (n == 0) {
            return -1
        }
        // Hashes can repeat, so the search may land anywhere inside a run of equal hashes; a
        // negative result is returned unchanged.
        var index: Int = ArraySearch.binarySearch(n, hash, hashes)
        if (index < 0 || key == array[index shl 1]) {
            return index
        }
        // Scans forward and then backward through the run. Example: with hashes [3, 5, 5, 9] and
        // an absent key of hash 5, the forward scan stops at 3, so -4 is returned, which places a
        // new entry after the run.
        var end: Int = index + 1
        while (end < n && hashes[end] == hash) {
            if (key == array[end shl 1]) {
                return end
            }
            end++
        }
        index--
        while (index >= 0 && hashes[index] == hash) {
            if (key == array[index shl 1]) {
                return index
            }
            index--
        }
        return end.inv()
    }

    /** Same as [indexOf] for the `null` key, whose hash is 0. */
    fun indexOfNull(): Int {
        val n: Int = size
        if (n == 0) {
            return -1
        }
        var index: Int = ArraySearch.binarySearch(n, 0, hashes)
        if (index < 0 || array[index shl 1] == null) {
            return index
        }
        var end: Int = index + 1
        while (end < n && hashes[end] == 0) {
            if (array[end shl 1] == null) {
                return end
            }
            end++
        }
        index--
        while (index >= 0 && hashes[index] == 0) {
            if (array[index shl 1] == null) {
                return index
            }
            index--
        }
        return end.inv()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        try {
            if (other is IndexedMap) {
                val n = size
                if (n == other.size) {
                    for (i in 0 until n) {
                        val key = array[i shl 1]
                        val value = array[(i shl 1) + 1]
                        // An absent key gives a negative index and a null otherValue, which the
                        // null-value branch must tell apart from a stored null.
                        val otherIndex = if (key == null) other.indexOfNull() else other.indexOf(key.hashCode(), key)
                        val otherValue = if (otherIndex >= 0) other.array[(otherIndex shl 1) + 1] else null
                        if (value == null) {
                            // a null value only matches when the key is really present
                            if (otherValue != null ||
                                (if (key == null) other.indexOfNull() else other.indexOf(key.hashCode(), key)) < 0
                            ) {
                                return false
                            }
                        } else if (value != otherValue) {
                            return false
                        }
                    }
                    return true
                }
            } else if (other is Map<*, *> && size == other.size) {
                val n = size
                for (i in 0 until n) {
                    val key = array[i shl 1]
                    val value = array[(i shl 1) + 1]
                    val otherValue = other[key]
                    if (value == null) {
                        if (otherValue != null || !other.containsKey(key)) {
                            return false
                        }
                    } else if (value != otherValue) {
                        return false
                    }
                }
                return true
            }
        } catch (e: NullPointerException) {
        } catch (e: ClassCastException) {
        }
        // Maps of other types or sizes, and lookups that throw NullPointerException or
        // ClassCastException, give false.
        return false
    }

    /**
     * Sums each value's hash xor its stored key hash, so entry order does not matter; null values
     * count as 0. Example: two entries with key hashes 1 and 2 and value hashes 4 and 4 give (4
     * xor 1) + (4 xor 2) = 5 + 6 = 11.
     */
    override fun hashCode(): Int {
        val hashArray = hashes
        val entries = array
        val n = size
        var valueIndex = 1
        var i = 0
        var result = 0
        while (i < n) {
            val value = entries[valueIndex]
            result += (value?.hashCode() ?: 0) xor hashArray[i]
            i++
            valueIndex += 2
        }
        return result
    }

    override fun toString(): String {
        val n = size
        if (n <= 0) {
            return "{}"
        }
        val builder = StringBuilder(n * 28)
        builder.append('{')
        for (i in 0 until size) {
            if (i > 0) {
                builder.append(", ")
            }
            val key = array[i shl 1]
            // A map stored as its own key or value is printed as "(this Map)" instead of recursing
            // into toString.
            if (key !== this) {
                builder.append(key)
            } else {
                builder.append("(this Map)")
            }
            builder.append('=')
            val value = array[(i shl 1) + 1]
            if (value !== this) {
                builder.append(value)
            } else {
                builder.append("(this Map)")
            }
        }
        return builder.append('}').toString()
    }
}
