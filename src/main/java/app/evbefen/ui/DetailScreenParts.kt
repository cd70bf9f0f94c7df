@file:Suppress("UNCHECKED_CAST")

package app.evbefen.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.evbefen.services.BkupMgr
import app.evbefen.viewmodels.BackupViewModel2
import url.StringResources

// More of the small lambdas DetailScreenLambda's bodies hand on (R8 kept them in this package).

private fun Composer.bridge(content: @Composable () -> Unit) = (content as Function2<Composer, Int, Unit>)(this, 0)

/** The ticket detail list's items: [DispatchLambda2] kind 6 with the TixDetail. */
typealias TicketDetailItems = DispatchLambda2

/** A dropdown menu item's text (kind 7). */
class MenuItemText(private val label: String, private val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        check(kind == 7) { "MenuItemText has no body $kind" }
        (composer as Composer).bridge { Text(label) }
        return Unit
    }
}

/**
 * The backup page's auto-backup card (kind 3): the daily auto-backup switch ([autoBackup]) and
 * the time of the last backup ([lastBackup], epoch seconds or null).
 */
class BackupSectionContent(
    private val autoBackup: MutableState<Any?>,
    private val lastBackup: MutableState<Any?>,
    @Suppress("UNUSED_PARAMETER") viewModel: BackupViewModel2,
    private val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        check(kind == 3) { "BackupSectionContent has no body $kind" }
        (composer as Composer).bridge {
            Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    Text(StringResources.localized("Auto Backup"), style = MaterialTheme.typography.titleSmall)
                    Text(
                        app.evbefen.ui3.formatTimestamp((lastBackup.value as Long?) ?: 0L),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                Switch(
                    checked = autoBackup.value as Boolean,
                    onCheckedChange = { enabled ->
                        BkupMgr.setAutoBkupEnabled(enabled)
                        autoBackup.value = enabled
                    },
                )
            }
        }
        return Unit
    }
}
