/*
 * Draws the backup page's auto-backup card when a compiled slot calls it as a three-argument
 * function with the caller's composer. A row puts the title and the last backup's time beside a
 * switch. Both states are typed Any? and cast on read, so lastBackup must hold a Long or null and
 * autoBackup a Boolean.
 */
@file:Suppress("UNCHECKED_CAST")

package app.evbefen.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import app.evbefen.models.DateFormatters
import app.evbefen.services.BkupMgr
import java.util.Date
import app.evbefen.viewmodels.BackupViewModel2
import url.StringResources

/**
 * The backup page's auto-backup card (kind 3): the daily auto-backup switch ([autoBackup]) and
 * the time of the last backup ([lastBackup], epoch milliseconds; none yet shows no time).
 */
class BackupSectionContent(
    private val autoBackup: MutableState<Any?>,
    private val lastBackup: MutableState<Any?>,
    @Suppress("UNUSED_PARAMETER") viewModel: BackupViewModel2,
    private val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * The scope argument is ignored; composer must be a Composer or the cast below throws.
     */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        // Any kind other than 3 throws IllegalStateException before anything is drawn.
        check(kind == 3) { "BackupSectionContent has no body $kind" }
        // The block is cast to Function2<Composer, Int, Unit> and called with changed 0, so it
        // draws straight into the caller's composer.
        val card: @Composable () -> Unit = {
            Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) gives the text column the width the switch leaves.
                Column(Modifier.weight(1f)) {
                    Text(StringResources.localized("Auto Backup"), style = MaterialTheme.typography.titleSmall)
                    // A null value means no backup yet, so the time line is left out.
                    val last = lastBackup.value as Long?
                    if (last != null) {
                        Text(
                            DateFormatters.formatDateTimeShort(Date(last)),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
                // The switch's state changes only after BkupMgr.setAutoBkupEnabled returns; if
                // that call throws, the switch keeps its old position.
                Switch(
                    checked = autoBackup.value as Boolean,
                    onCheckedChange = { enabled ->
                        BkupMgr.setAutoBkupEnabled(enabled)
                        autoBackup.value = enabled
                    },
                )
            }
        }
        (card as Function2<Composer, Int, Unit>)(composer as Composer, 0)
        return Unit
    }
}
