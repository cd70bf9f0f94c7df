@file:Suppress("UNCHECKED_CAST")

package app.motion

import android.content.Context
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.evbefen.ui3.BackupScreenLambdas
import app.evbefen.ui3.SaveToastCoroutine
import app.evbefen.viewmodels.AccountViewModel
import app.evbefen.viewmodels.BackupViewModel2
import app.evbefen.viewmodels.CreateBkupAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** R8's click group: kind 6 saves the nickname being edited (SaveToastCoroutine, "Saved" toast). */
class AccountActionLambda(
    private val scope: CoroutineScope,
    private val viewModel: AccountViewModel,
    private val context: Context,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        check(kind == 6) { "AccountActionLambda has no body $kind" }
        scope.launch(block = SaveToastCoroutine(viewModel, context))
    }
}

/**
 * The backup page's action card (kind 1): "Backup Now" (CreateBkupAction, off while a backup
 * runs, its label the spinner-or-text content of SettingsContentLambda kind 7) and "Import
 * Backup" (opens the document picker, off while an import runs).
 */
class Sample(
    private val scope: CoroutineScope,
    private val viewModel: BackupViewModel2,
    private val context: Context,
    private val creating: MutableState<*>,
    private val launcher: ManagedActivityResultLauncher<Any?, Any?>,
    private val importing: MutableState<*>,
    private val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(columnScope: Any?, composer: Any?, changed: Any?): Any? {
        check(kind == 1) { "Sample has no body $kind" }
        val card: @Composable () -> Unit = {
            Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Button(
                    onClick = { scope.launch { CreateBkupAction(viewModel)() } },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !(creating.value as Boolean),
                ) {
                    u0.fn<(Any?, Composer, Int) -> Unit>(app.evbefen.recovery.SettingsContentLambda(creating, 7))(this, currentComposer, 0)
                }
                OutlinedButton(
                    onClick = { launcher.launch(arrayOf("*/*")) },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !(importing.value as Boolean),
                    content = BackupScreenLambdas.importBackupButton,
                )
            }
        }
        (card as Function2<Composer, Int, Unit>)(composer as Composer, 0)
        return Unit
    }
}
