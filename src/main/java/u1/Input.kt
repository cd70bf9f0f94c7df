package u1

// androidx.compose.ui.text.input, as R8 named it (u1). Only the names the app calls.

/** TextFieldValue, OffsetMapping, CommitTextCommand. */
typealias z_2 = androidx.compose.ui.text.input.TextFieldValue
typealias s_2 = androidx.compose.ui.text.input.OffsetMapping
typealias a_2 = androidx.compose.ui.text.input.CommitTextCommand

/** TextFieldValue.annotatedString and TextFieldValue.selection (packed, start in the upper 32 bits). */
val z_2.a: androidx.compose.ui.text.AnnotatedString get() = annotatedString
val z_2.b: Long get() = (selection.start.toLong() shl 32) or (selection.end.toLong() and 0xffffffffL)

/** ImeOptions and its imeAction (e); ImeAction itself (k_2, R8's boxing of the value). */
typealias l_2 = androidx.compose.ui.text.input.ImeOptions

val l_2.e: androidx.compose.ui.text.input.ImeAction get() = imeAction

fun k_2(imeAction: androidx.compose.ui.text.input.ImeAction): androidx.compose.ui.text.input.ImeAction = imeAction

/** OffsetMapping.originalToTransformed (e). */
fun s_2.e(offset: Int): Int = originalToTransformed(offset)


/** ImeOptions: its keyboard type as the KeyboardType value (d; 7 Password, 8 NumberPassword). */

// A value class hashes as its Int, so hashCode() is the KeyboardType's value.
val l_2.d: Int get() = keyboardType.hashCode()

/** TextFieldValue.composition (c). */
val z_2.c: androidx.compose.ui.text.TextRange? get() = composition
