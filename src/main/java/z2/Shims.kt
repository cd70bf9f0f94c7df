package z2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/** The plugin list's ComposableSingletons: c is the reload button's icon. */
object d_2 {
    @JvmField val c: @Composable () -> Unit = { Icon(Icons.Filled.Refresh, null) }
}
