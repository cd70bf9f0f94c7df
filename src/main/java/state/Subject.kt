package state

// state: a package name a rewrite gave a class that app/layout/LayoutUtils.kt names. Its only use
// (requireBundle) checks it for null and reads nothing of it, so it stands for any object.

typealias Subject = Any

/** The logs page's view model (ItemSheetContent variant 1, the logs bar's send row). */
typealias ScreenViewModel = app.evbefen.viewmodels.DebugReportViewModel

/** An item card's revealed flag, which its show/hide button flips (ItemSheetContent variant 0). */
typealias ItemController = androidx.compose.runtime.MutableState<Boolean>
