/*
 * Runs SaveSecretsJob on the import view model inside withContext(E_2.b), so refresh suspends
 * until that block completes.
 */
package app.evbefen.ui4

import C5.E_2
import kotlinx.coroutines.withContext
import app.evbefen.viewmodels.SaveSecretsJob
import app.evbefen.viewmodels.TwoFAImportViewModel

internal class RefreshAction(private val store: TwoFAImportViewModel) {
    suspend fun refresh() {
        withContext(E_2.b) {
            SaveSecretsJob(store)
        }
    }
}
