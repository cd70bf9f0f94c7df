package app.evbefen.viewmodels

import android.app.Application
import android.content.Context
import android.net.Uri
import app.evbefen.ui3.ImportBackupFile
import androidx.lifecycle.AndroidViewModel
import app.evbefen.services.BkupMgr
import app.evbefen.services.BkupPkg
import app.evbefen.services.ImportResult
import app.evbefen.services.Logger
import app.evbefen.services.SyncMgr
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext

class BackupViewModel2(application: Application) : AndroidViewModel(application) {

	private val autoBkupEnabled = MutableStateFlow(BkupMgr.isAutoBkupEnabled())

	val autoBkupEnabledFlow = autoBkupEnabled.asStateFlow()

	/** Turns daily auto backup on or off (BkupMgr) and shows it on the page. */
	fun setAutoBkupEnabled(enabled: Boolean) {
		BkupMgr.setAutoBkupEnabled(enabled)
		autoBkupEnabled.value = enabled
	}

	internal val lastBkupDate = MutableStateFlow(BkupMgr.getLastBkupDate())

	val lastBkupDateFlow = lastBkupDate.asStateFlow()

	internal val importStatus = MutableStateFlow<List<Any>>(emptyList())

	val importStatusFlow = importStatus.asStateFlow()

	/** The listed backups (importStatus), as deleting one from the page edits them. */
	@Suppress("UNCHECKED_CAST")
	val backups: MutableStateFlow<List<app.evbefen.services.BkupInfo>>
		get() = importStatus as MutableStateFlow<List<app.evbefen.services.BkupInfo>>

	val importing = MutableStateFlow(false)

	val importingFlow = importing.asStateFlow()

	suspend fun importBackup(pkg: BkupPkg, pwd: ByteArray): ImportResult {
		// The import runs on the IO dispatcher while the caller suspends until it finishes.
		val result = withContext(Dispatchers.IO) {
			BkupMgr.importBkup(pkg, pwd)
		}
		// The list reload is signalled only when entries were actually imported; a failed import,
		// or a successful one with zero items, leaves the list untouched.
		if (result.success && result.imported > 0) {
			Logger.info("[BkupVM] 匯入完成，通知清單 VM 重新載入", "BkupVM")
			SyncMgr.notifyLocalFilesReloaded()
		}
		return result
	}


	/** Lists the backups on this device, newest first, into the page's list. */
	fun loadBackups() {
		importStatus.value = BkupMgr.listBkups(getApplication())
	}

	/** Reads the backup file the user picked; null when none was picked or it is no backup. */
	suspend fun readBackupPackage(context: Context, uri: Uri?): BkupPkg? {
		if (uri == null) return null
		return withContext(Dispatchers.IO) { ImportBackupFile(context, uri, this@BackupViewModel2) }
	}
}
