package app.evbefen.ui

import app.evbefen.viewmodels.KeyRecoveryVM
import app.evbefen.viewmodels.RecoverySetupConfirmVM
import app.evbefen.viewmodels.TwoFAViewModel

// The view-model names UiActionLambda's actions use, joined to the members that hold them.

/** The reset in flight: the flag KeyRecoveryVM.reset() holds while its factory reset runs. */
internal val KeyRecoveryVM.working get() = restoringFlag

/** The account the reset is for (the key_recovery route's Safe ID). */
internal val KeyRecoveryVM.input: String get() = recoveryId

/** Reloads the 2FA items (and their codes) from local storage. */
internal fun TwoFAViewModel.refresh() = reloadItems()

/** Confirming is allowed while the session captured at construction is unchanged. */
internal fun RecoverySetupConfirmVM.canConfirm(): Boolean = isSessionUnchanged()
