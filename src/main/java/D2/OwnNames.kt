/*
 * Gives the verification step a static entry point, d_2.a, that forwards every argument unchanged
 * to VerificationForm.show.
 */
package D2

import androidx.compose.runtime.Composer
import app.evbefen.ui.VerificationForm
import app.evbefen.viewmodels.AccountActionVM

/** `D2.d_2.a(viewModel, title, onCode, onBack, composer, …)`: the verification step, [VerificationForm]. */
object d_2 {
    @JvmStatic
    fun a(
        viewModel: AccountActionVM,
        title: String,
        onCodeChange: (String) -> Unit,
        onBack: (() -> Unit)?,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) = VerificationForm.show(viewModel, title, onCodeChange, onBack, composer, changed, defaults)
}
