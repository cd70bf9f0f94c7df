package app.evbefen.ui6

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import app.evbefen.revisions.RevisionCache
import app.evbefen.services.FileKeyData
import app.evbefen.navigation.TwoFaImportDialog
import screens.PluginNavHost

// The R8 holders (file classes) of ui6 screens as the compiled route lambdas name them
// (RouteContentLambda, ui.ComposableBuilderLambda): each member draws the screen with the
// caller's composer.

private fun Composer.routeBody(content: @Composable () -> Unit) = (content as Function2<Composer, Int, Unit>)(this, 0)

/** recovery_physical_options. */
object TableScreen {
    @JvmStatic fun TableContent(navController: NavController, composer: Composer, changed: Int) =
        composer.routeBody { app.evbefen.ui6.TableContent(navController) }
}

/** recovery_qr_code. */
object HashScreen {
    @JvmStatic fun HashContent(navController: NavController, composer: Composer, changed: Int) =
        composer.routeBody { app.evbefen.ui6.HashContent(navController) }
}

/** blocked_users (AppNavigation.kt's Content). */
object AppNavigation {
    @JvmStatic fun Content(navController: NavController, composer: Composer, changed: Int) =
        composer.routeBody { app.evbefen.ui6.Content(navController) }
}

/** manual_key_entry/{encPkB64}. */
object KeyInputScreen {
    @JvmStatic fun KeyInputContent(navController: NavController, encPkB64: String, composer: Composer, changed: Int) =
        composer.routeBody { app.evbefen.ui6.KeyInputContent(navController, encPkB64) }
}

/** recovery_confirm/{method}. */
object SecretKeyScreen {
    @JvmStatic fun SecretKeyContent(navController: NavController, method: String, composer: Composer, changed: Int) =
        composer.routeBody { app.evbefen.ui3.LocalRecoveryConfirmDialog(method, navController as NavHostController) }
}

/** two_fa_import. */
object ScreenNavigator {
    @JvmStatic fun Navigate(navController: NavController, composer: Composer, changed: Int) =
        composer.routeBody { TwoFaImportDialog(navController as NavHostController) }
}

/** two_fa_detail/{id}: the 2FA entry's page. */
object FilterChip {
    @JvmStatic fun Show(navController: NavController, id: String, composer: Composer, changed: Int, defaults: Int) =
        composer.routeBody { TwoFAScreens.CodeDetailScreen(navController, id) }
}

/** plugins: the plugin list. */
fun PluginsScreen(navController: NavController, composer: Composer, changed: Int) =
    composer.routeBody { PluginNavHost(navController as NavHostController) }

/** pswd_domain/{rootDomain}. */
fun DomainScreen(navController: NavController, rootDomain: String, composer: Composer, changed: Int) =
    composer.routeBody { DomainScreen(navController, rootDomain) }

/** share_send/{fileId}/{fileType}. */
fun ItemPickerScreens.pickerScreen(navController: NavController, fId: String, type: String, composer: Composer, changed: Int) =
    composer.routeBody { pickerScreen(navController, fId, type) }

/** What the revisions page starts from: title, file key data, current version and fields. */
class EntryDetails(
    @JvmField val title: String,
    @JvmField val content: FileKeyData?,
    @JvmField val subtitle: String,
    @JvmField val extras: Map<String, String>,
)

/**
 * The details a revisions page starts from: what the password page put in [RevisionCache] before it
 * opened the page (title, file key data to decrypt past revisions, shown version, current fields).
 */
object EntryDefaults {
    val title: String get() = RevisionCache.title
    val content: FileKeyData? get() = RevisionCache.keyData
    val subtitle: String get() = RevisionCache.ver
    val extras: Map<String, String> get() = RevisionCache.map.mapValues { it.value as? String ?: "" }
}
