package app.evbefen.recovery

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavController

// The recovery screens called in compiled form (explicit composer) by the route lambdas.

private fun Composer.routeBody(content: @Composable () -> Unit) = (content as Function2<Composer, Int, Unit>)(this, 0)

/** account_recovery. */
fun RecoveryScreen(navController: NavController, composer: Composer, changed: Int) =
    composer.routeBody { RecoveryScreen(navController) }

/** recovery_qa_verification (null, true) and security_questions_recovery/{encPkB64} (key, false). */
fun SecurityRecoveryScreen(navController: NavController, qr: String?, recovery: Boolean, composer: Composer, changed: Int, defaults: Int) =
    composer.routeBody { SecurityRecoveryScreen(navController, qr, recovery) }
