package u1

// androidx.compose.ui.text.input, as R8 named it (u1). Only the names the app calls.

/** TextFieldValue, OffsetMapping, CommitTextCommand. */
typealias z_2 = androidx.compose.ui.text.input.TextFieldValue
typealias s_2 = androidx.compose.ui.text.input.OffsetMapping
typealias a_2 = androidx.compose.ui.text.input.CommitTextCommand
