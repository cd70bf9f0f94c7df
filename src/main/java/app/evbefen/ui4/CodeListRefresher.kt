/*
 * Runs SecretSaveJob(repo, code) for each string in codeList, in list order, with each call
 * wrapped in its own withContext(E_2.b).
 */
package app.evbefen.ui4

import C5.E_2
import kotlinx.coroutines.withContext
import app.evbefen.viewmodels.SecretSaveJob
import app.evbefen.viewmodels.TwoFAViewModel

internal class CodeListRefresher(
    private val codeList: List<String>,
    private val repo: TwoFAViewModel,
) {
    suspend fun refresh() {
        // An empty list returns at once without any context switch.
        codeList.forEach { code ->
            withContext(E_2.b) { SecretSaveJob(repo, code) }
        }
    }
}
