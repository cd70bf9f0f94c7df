/*
 * Shows a back arrow over RecoveryInfoContent, plus a compact hash table: newTable picks a byte,
 * short or int bucket array, readTable and writeTable hide which, and removeFromTable unlinks an
 * entry. Buckets and links hold entry index plus one, so 0 means empty or chain end; each entries
 * value packs high hash bits above the mask with the next link under it.
 */
package app.evbefen.ui6

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TableContent(navController: NavController) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                }
            )
        },
        // The physical key options: the advice and the QR code and text choices.
        content = { paddingValues -> app.evbefen.recovery.RecoveryInfoContent(0, navController, paddingValues) }
    )
}

// Removes the entry for key (and value, when values are given) from the hash table; returns its index or -1
internal fun removeFromTable(
    key: Any?,
    value: Any?,
    mask: Int,
    table: Any,
    entries: IntArray,
    keys: Array<Any?>,
    values: Array<Any?>?
): Int {
    val hash = spreadHash(key)
    val tableIndex = hash and mask
    // next is a 1-based entry index; 0 here means the bucket is empty and nothing is removed.
    var next = readTable(tableIndex, table)
    if (next != 0) {
        // With mask 0xFF the low 8 bits of an entry are its link and the rest hold that entry's
        // high hash bits, which are compared before the slower equals calls.
        val hashPrefixMask = mask.inv()
        val hashPrefix = hash and hashPrefixMask
        var lastEntryIndex = -1
        while (true) {
            val entryIndex = next - 1
            val entry = entries[entryIndex]
            next = entry and mask
            if ((entry and hashPrefixMask) == hashPrefix &&
                nullSafeEquals(key, keys[entryIndex]) &&
                (values == null || nullSafeEquals(value, values[entryIndex]))
            ) {
                if (lastEntryIndex == -1) {
                    // Removing the chain head points the bucket at its successor; a 0 successor
                    // empties the bucket.
                    writeTable(tableIndex, next, table)
                    return entryIndex
                }
                // Otherwise the predecessor keeps its hash bits and takes over the removed entry's
                // link; the removed slot in entries, keys and values is left untouched.
                entries[lastEntryIndex] = (entries[lastEntryIndex] and hashPrefixMask) or (next and mask)
                return entryIndex
            }
            if (next == 0) {
                return -1
            }
            lastEntryIndex = entryIndex
        }
    }
    return -1
}

internal fun readTable(index: Int, table: Any): Int {
    if (table is ByteArray) {
        // Values are read back unsigned: a byte written as 200 is stored as -56 and masked back to
        // 200.
        return table[index].toInt() and 0xff
    }
    if (table is ShortArray) {
        return table[index].toInt() and 0xffff
    }
    return (table as IntArray)[index]
}

// The smallest array type that can hold the bucket count is used
internal fun newTable(buckets: Int): Any {
    // Only powers of two from 2 to 2^30 pass: up to 256 buckets get a ByteArray, 512 up to 65536 a
    // ShortArray, and 131072 or more an IntArray.
    if (buckets < 2 || buckets > 1073741824 || Integer.highestOneBit(buckets) != buckets) {
        throw IllegalArgumentException("must be power of 2 between 2^1 and 2^30: $buckets")
    }
    if (buckets <= 256) {
        return ByteArray(buckets)
    }
    if (buckets <= 65536) {
        return ShortArray(buckets)
    }
    return IntArray(buckets)
}

internal fun writeTable(index: Int, entry: Int, table: Any) {
    if (table is ByteArray) {
        table[index] = entry.toByte()
        return
    }
    if (table is ShortArray) {
        table[index] = entry.toShort()
        return
    }
    (table as IntArray)[index] = entry
}
