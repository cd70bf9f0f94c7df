package app.evbefen.ui8

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

/**
 * Back on one of the main tabs sends the app to the background instead of closing the activity,
 * so the unlocked vault stays as it is; off the main tabs back goes to the navigation host.
 */
@Composable
fun OffMainTabEffect(offMainTab: Boolean) {
    val activity = LocalContext.current as? Activity
    BackHandler(enabled = !offMainTab && activity != null) { activity?.moveTaskToBack(true) }
}
