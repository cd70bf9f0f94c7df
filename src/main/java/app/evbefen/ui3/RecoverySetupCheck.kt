/*
 * Saves the recovery setup through the view model. Only when saveRecovery returns true does it pop
 * the back stack, up to and including recovery_setup.
 */
package app.evbefen.ui3

import androidx.navigation.NavHostController
import app.evbefen.viewmodels.RecoverySetupConfirmVM

class RecoverySetupCheck(
    private val navController: NavHostController,
    private val repository: RecoverySetupConfirmVM,
) {

    suspend operator fun invoke() {
        if (repository.saveRecovery()) {
            navController.popBackStack("recovery_setup", true)
        }
    }
}
