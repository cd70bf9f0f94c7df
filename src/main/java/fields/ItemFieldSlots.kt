package fields

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import url.StringResources

/** Label and placeholder of the share page's recipient field. */
object ItemFieldSlots {
    val label: @Composable () -> Unit = { Text(StringResources.get("Safe ID")) }
    val placeholder: @Composable () -> Unit = { Text(StringResources.get("Enter recipient's Safe ID")) }
}
