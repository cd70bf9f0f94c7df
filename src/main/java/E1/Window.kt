@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_RECEIVER_TYPE", "EXPOSED_PROPERTY_TYPE")

package E1

// androidx.compose.ui.window, as R8 named it (E1). Only the names the app calls; the E1 folder's
// other files are the app's own lambda groups.

/** DialogProperties. */
typealias s_2 = androidx.compose.ui.window.DialogProperties

/** PopupLayout's windowManager. */
val androidx.compose.ui.window.PopupLayout.a0: android.view.WindowManager get() = windowManager

/**
 * disposeComposition() of a Compose dialog window (DialogWrapper, material3's
 * ModalBottomSheetDialogWrapper): both classes are private to their files, so it is reached by name.
 */
fun disposeComposition(dialog: android.app.Dialog) {
    dialog.javaClass.getMethod("disposeComposition").apply { isAccessible = true }.invoke(dialog)
}
