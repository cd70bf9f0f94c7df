package E2

import androidx.lifecycle.viewModelScope
import app.evbefen.viewmodels.TwoFAImportViewModel
import app.evbefen.viewmodels.saveSecretsJob
import kotlinx.coroutines.launch

/** Kind 3: the 2FA import page's button, which imports the parsed entries under the save lock ([saveSecretsJob]). */
class k_2(private val viewModel: TwoFAImportViewModel, private val kind: Int) : () -> Unit {
    override fun invoke() {
        check(kind == 3) { "E2.k_2 has no body $kind" }
        viewModel.viewModelScope.launch { saveSecretsJob(viewModel) }
    }
}
