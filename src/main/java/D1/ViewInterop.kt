package D1

// androidx.compose.ui.viewinterop, as R8 named it (D1). Only the names the app calls.

/** The update callback type of AndroidView. */
typealias a_2 = (android.view.View) -> Unit
