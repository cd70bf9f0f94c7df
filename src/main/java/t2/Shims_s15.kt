package t2

/** The app's default bottom-sheet properties (b), as the logs screen's confirmation sheet passes them. */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
val q0_2.b: Any
    get() = app.evbefen.passwordgen.ComposeComponents.sheetProperties
