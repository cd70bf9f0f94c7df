/*
 * Bounds checks that throw for bad element, position and range indexes, plus a helper that drains
 * a reader into one string.
 */
package app.evbefen.ui6

import java.io.BufferedReader
import java.io.StringWriter

fun checkElementIndex(index: Int, size: Int) {
    if (index < 0 || index >= size) {
        throw IndexOutOfBoundsException("index: $index, size: $size")
    }
}

/**
 * A position may equal size, unlike an element index: index 3 with size 3 passes here but fails
 * checkElementIndex.
 */
fun checkPositionIndex(index: Int, size: Int) {
    if (index < 0 || index > size) {
        throw IndexOutOfBoundsException("index: $index, size: $size")
    }
}

fun checkRangeIndexes(fromIndex: Int, toIndex: Int, size: Int) {
    if (fromIndex < 0 || toIndex > size) {
        throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
    }
    // An inverted range throws IllegalArgumentException rather than IndexOutOfBoundsException, and
    // is checked only after both ends are in bounds.
    if (fromIndex > toIndex) {
        throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
    }
}


fun readText(reader: BufferedReader): String {
    val result = StringWriter()
    val buffer = CharArray(DEFAULT_BUFFER_SIZE)
    var read = reader.read(buffer)
    // read returns -1 at end of stream, which ends the loop.
    while (read >= 0) {
        result.write(buffer, 0, read)
        read = reader.read(buffer)
    }
    return result.toString()
}
