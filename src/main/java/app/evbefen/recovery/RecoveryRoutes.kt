package app.evbefen.recovery

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import app.evbefen.ui.ItemActionLambda2
import kotlinx.coroutines.CoroutineScope

/** Routes the recovery screens' buttons open (destinations of the main NavHost). */
object Route {
    const val ADD_KEY_QR = "recovery_qr_code"
    const val ADD_KEY_TEXT = "recovery_text_key"
    const val KEY_QR_SCAN = "qr_scanner_local"
    const val NEW_TICKET = "tix_new"
}

/** A click action that opens [route] on [navController]. */
fun navRouteAction(route: String, navController: NavController): () -> Unit = { navController.navigate(route) }

/**
 * Continue of the key confirmation (RecoveryVerifyContent): [ItemActionLambda2] kind 2 checks
 * [keyBytes] against the account's key and saves the recovery method [keyType].
 */
fun verifyAndContinue(
    keyBytes: ByteArray, scope: CoroutineScope, busyState: MutableState<Boolean>, errorState: MutableState<String?>,
    keyType: String, context: Context, navController: NavController,
) = ItemActionLambda2(keyBytes, scope, busyState, errorState, keyType, context, navController)()
