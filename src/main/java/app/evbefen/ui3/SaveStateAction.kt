package app.evbefen.ui3

import app.evbefen.viewmodels.AccountViewModel
import app.evbefen.services.CryptoMgr
import F5.*

/** Kind 0 starts editing; any other kind stops editing and resets the nickname input. */
class SaveStateAction(val `$state`: AccountViewModel, val `$kind`: Int) : () -> Unit {
    override fun invoke() {
        if (`$kind` == 0) {
            `$state`.editingState.j(null, true)
        } else {
            // A null stored nickname resets the input to "".
            `$state`.editingState.j(null, false)
            `$state`.nicknameState.j(null, CryptoMgr.getNickname() ?: "")
        }
    }
}
