package app.evbefen.viewmodels

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * The verification code field's change: stores the code and, once it has five characters and the
 * step accepts a submit, submits it (NowRunner), as the deletion page's code handler does.
 */
fun AccountActionVM.handleCodeComplete(code: String) {
    setVerifCode(code)
    if (code.length == 5 && canSubmit.value) {
        viewModelScope.launch(block = u0.fn(NowRunner(this, null)))
    }
}
