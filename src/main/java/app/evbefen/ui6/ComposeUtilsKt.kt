/*
 * Compose helpers for text fields and saved state. They cut the selection, or a bounded window
 * before or after it, out of a TextFieldValue, and build the error text for a value the saveable
 * registry cannot store. rememberSaveable2 keeps a value under a key taken from its place in the
 * composition.
 */
package app.evbefen.ui6

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.LocalSaveableStateRegistry
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.autoSaver
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import java.util.Arrays
import kotlin.math.max
import kotlin.math.min

fun buildUnsaveableMessage(value: Any?): String {
    return "$value cannot be saved using the current SaveableStateRegistry. The default implementation only supports types which can be stored inside the Bundle. Please consider implementing a custom Saver for this class and pass it to rememberSaveable()."
}

/**
 * min and max make a reversed selection such as 5..2 yield the characters 2..5.
 */
fun getSelectedText(value: TextFieldValue): AnnotatedString {
    return value.annotatedString.subSequence(
        startIndex = value.selection.min,
        endIndex = value.selection.max
    )
}

/**
 * Clamped at 0: a cursor at 3 with maxChars 10 gives 0..3.
 */
fun getTextBefore(value: TextFieldValue, maxChars: Int): AnnotatedString {
    return value.annotatedString.subSequence(
        startIndex = max(0, value.selection.min - maxChars),
        endIndex = value.selection.min
    )
}

fun getTextAfter(value: TextFieldValue, maxChars: Int): AnnotatedString {
    // Clamped to the text length: length 10, selection end 8 and maxChars 5 give 8..10.
    val end = min(value.selection.max + maxChars, value.text.length)
    return value.annotatedString.subSequence(value.selection.max, end)
}

@Composable
fun <T : Any> rememberSaveable2(
    vararg inputs: Any?,
    saver: Saver<T, out Any> = autoSaver(),
    init: () -> T
): T {
    // Base-36 text of the composite key hash, so the restored entry belongs to this call site's
    // position in the composition.
    val key = currentCompositeKeyHash.toString(36)
    @Suppress("UNCHECKED_CAST")
    saver as Saver<T, Any>
    val registry = LocalSaveableStateRegistry.current
    val holder = remember {
        // With no registry, or nothing stored under the key, restored is null and init supplies
        // the value.
        val restored = registry?.consumeRestored(key)?.let { saver.restore(it) }
        D0.c_2(saver, registry, key, restored ?: init(), inputs)
    }
    // The stored value is only reused while the inputs stay the same
    @Suppress("UNCHECKED_CAST")
    val value = (if (Arrays.equals(inputs, holder.O)) holder.N as T? else null) ?: init()
    val update = remember(holder, saver, registry, key, value, inputs) {
        D0.b_2(holder, saver, registry, key, value, inputs, 0)
    }
    SideEffect(update)
    return value
}
