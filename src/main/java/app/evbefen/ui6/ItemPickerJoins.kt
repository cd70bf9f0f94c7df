package app.evbefen.ui6

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.window.DialogProperties
import app.evbefen.viewmodels.ShareViewModel

// The item picker's and the share page's pieces (ItemPickerScreens).

/** The pickers' dialog settings. */
object PaletteDefaults {
    /** The scope dialog takes the platform's dialog width and closes on back and outside taps. */
    val dialogProperties = DialogProperties()
}

/**
 * The share page's list (ui3 SettingsContent, its share case) from the page's collected states:
 * the Safe ID field's recipients, sharing, error and loading states, the recent shares, the
 * recipient list and the chosen permission (the view model's permission, "r" or "rw"). States from
 * collectAsState are mutable states underneath, which is what the list takes.
 */
@Suppress("UNCHECKED_CAST")
fun SettingsContent(
    recs: State<*>,
    sharing: State<*>,
    error: State<*>,
    vm: ShareViewModel,
    loading: State<*>,
    recentUsers: State<*>,
    allUsers: State<*>,
    permission: State<*>,
): @Composable (PaddingValues) -> Unit = app.evbefen.ui3.SettingsContent(
    2,
    vm,
    recs as MutableState<*>,
    sharing as MutableState<*>,
    error as MutableState<*>,
    allUsers,
    permission,
    loading as MutableState<*>,
    recentUsers as MutableState<*>,
)
