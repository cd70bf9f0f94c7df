/*
 * Provides main-thread helpers based on the main Looper and a reader for a whole file. The reader
 * sizes its array from File.length() but does not rely on it: it trims when fewer bytes arrive and
 * keeps reading when more exist, so the result holds exactly the bytes read.
 */
package app.evbefen.ui6

import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.FileInputStream
import java.util.Arrays

fun assertMainThread() {
    StateChecks.ensure("Not in application's main thread", isMainThread())
}

/**
 * Compares thread identity with the main Looper's thread, so it gives an answer on any thread,
 * including one without a Looper.
 */
fun isMainThread(): Boolean {
    return Looper.getMainLooper().getThread() == Thread.currentThread()
}

fun readFileBytes(file: File): ByteArray {
    val stream = FileInputStream(file)
    stream.use { stream ->
        var offset = 0
        val length = file.length()
        // Arrays are indexed by Int, so a longer file cannot be held in one ByteArray.
        if (length > Int.MAX_VALUE) {
            throw OutOfMemoryError("File $file is too big ($length bytes) to fit in memory.")
        }
        val result = ByteArray(length.toInt())
        var remaining = result.size
        while (remaining > 0) {
            val read = stream.read(result, offset, remaining)
            if (read < 0) break
            remaining -= read
            offset += read
        }
        var resultStream = result
        if (remaining > 0) {
            // The file delivered fewer bytes than length() said; trim to what was read, e.g.
            // length 100 with 60 read gives a 60-byte array.
            resultStream = Arrays.copyOf(result, offset)
        } else {
            // The array is full; one more read checks whether the file holds more bytes than
            // length() reported.
            val last = stream.read()
            if (last != -1) {
                val buffer = kotlin.io.ExposingBufferByteArrayOutputStream(DEFAULT_BUFFER_SIZE + 1)
                buffer.write(last)
                stream.copyTo(buffer)

                val newSize = buffer.size() + result.size
                // The combined size overflowed Int, so no single array can hold the content.
                if (newSize < 0) {
                    throw OutOfMemoryError("File $file is too big to fit in memory.")
                }

                val mergedArray = buffer.buffer
                resultStream = Arrays.copyOf(result, newSize)
                mergedArray.copyInto(resultStream, destinationOffset = result.size, startIndex = 0, endIndex = buffer.size())
            }
        }
        return resultStream
    }
}

fun runOnMainThread(runnable: Runnable) {
    // On the main thread the runnable runs before this returns; elsewhere it is queued on the main
    // Looper and runs later.
    if (isMainThread()) {
        runnable.run()
    } else {
        // Handler.post returns false when the message cannot be queued, and that result is passed
        // to StateChecks.ensure.
        StateChecks.ensure("Unable to post to main thread", Handler(Looper.getMainLooper()).post(runnable))
    }
}
