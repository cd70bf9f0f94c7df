package sheet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import url.StringResources

/** The device sheet's delete button action (it raises the delete confirmation). */
typealias SheetAction = () -> Unit

/** The device sheet's fixed labels. */
object SheetSingletons {
    @JvmField val nameLabel: @Composable () -> Unit = { Text(StringResources.localized("Name")) }
    @JvmField val lockLabel: @Composable RowScope.() -> Unit = { Text(StringResources.localized("Lock")) }
    @JvmField val deleteLabel: @Composable RowScope.() -> Unit = { Text(StringResources.localized("Delete")) }
}
