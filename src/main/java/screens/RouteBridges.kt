package screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import app.evbefen.navigation.LocalRecoveryTextKeyDialog
import app.evbefen.navigation.PswdDetailRoute
import app.evbefen.services.FileKeyData

// Screens the popup route lambda (navigation.RouteContentLambda) calls in compiled form, joined to
// the screens of their routes.

private fun Composer.routeBody(content: @Composable () -> Unit) = (content as Function2<Composer, Int, Unit>)(this, 0)

/** recovery_text_key: the recovery key as text. */
fun AboutScreen(navController: NavController, composer: Composer, changed: Int) =
    composer.routeBody { LocalRecoveryTextKeyDialog(navController as NavHostController) }

/** revisions/{fileId}/{fileType}. */
fun EntryScreen(
    navController: NavController, fileId: String, fileType: String?, title: String, keyData: FileKeyData?,
    version: String, fields: Map<String, String>, composer: Composer, changed: Int,
) = composer.routeBody { app.evbefen.ui6.EntryScreen(navController, fileId, fileType, title, keyData, version, fields) }

/** qr_scanner (false) and qr_scanner_local (true). */
fun PermissionScreen(navController: NavController, local: Boolean, composer: Composer, changed: Int, defaults: Int) =
    composer.routeBody { app.evbefen.ui6.PermissionScreen(navController, local) }

/** pswd_detail/{id}. */
fun PswdDetailScreen(navController: NavController, id: String, composer: Composer, changed: Int) =
    composer.routeBody { PswdDetailRoute(navController as NavHostController, id) }

/** key_recovery/{safeId}/{nickname}/{encPkB64}/{recoveryMetaB64}?maskedAlias=. */
object RecoveryContentScreen {
    @JvmStatic fun RecoveryContent(
        navController: NavController, safeId: String, nickname: String, encPkB64: String, recoveryMetaB64: String?,
        maskedAlias: String?, composer: Composer, changed: Int,
    ) = composer.routeBody { app.evbefen.ui6.RecoveryContent(navController, safeId, nickname, encPkB64, recoveryMetaB64, maskedAlias) }
}
