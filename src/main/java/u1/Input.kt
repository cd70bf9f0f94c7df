package u1

// androidx.compose.ui.text.input, as R8 named it (u1). Only the names the app calls.

/** TextFieldValue, OffsetMapping, CommitTextCommand. */
typealias z_2 = androidx.compose.ui.text.input.TextFieldValue
typealias s_2 = androidx.compose.ui.text.input.OffsetMapping
typealias a_2 = androidx.compose.ui.text.input.CommitTextCommand

/** TextFieldValue.annotatedString and TextFieldValue.selection (packed, start in the upper 32 bits). */
val z_2.a: androidx.compose.ui.text.AnnotatedString get() = annotatedString
val z_2.b: Long get() = (selection.start.toLong() shl 32) or (selection.end.toLong() and 0xffffffffL)
