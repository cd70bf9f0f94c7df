package app.evbefen.ui3

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.evbefen.services.BkupPkg
import app.evbefen.viewmodels.BackupViewModel2
import kotlinx.coroutines.CoroutineScope
import url.StringResources

/**
 * The launch block of a backup import unlocked with the recovery key typed in: imports [pkg] with
 * [keyData], then publishes the result, closes the key prompt (its package is cleared) and empties
 * the typed key. The last argument is the compiled lambda's continuation slot, always null here.
 */
@Suppress("FunctionName", "UNCHECKED_CAST")
fun ImportBackupCoroutine(
    viewModel: BackupViewModel2,
    pkg: BkupPkg,
    keyData: ByteArray,
    context: Context,
    pendingPackage: MutableState<*>,
    resultState: MutableState<*>,
    keyInput: MutableState<*>,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
): suspend CoroutineScope.() -> Unit = {
    val result = viewModel.importBackup(pkg, keyData)
    (resultState as MutableState<Any?>).value = result
    (pendingPackage as MutableState<Any?>).value = null
    (keyInput as MutableState<String>).value = ""
    if (result.success) {
        Toast.makeText(context, StringResources.get(context, "Backup imported"), Toast.LENGTH_SHORT).show()
    }
}
