/*
 * Builds the navigation graph as a NavGraphBuilder lambda; nothing is registered until a NavHost
 * runs the returned function. Each route string is paired with the screen or dialog composable it
 * shows. The pswds, notes, two_fa and plugin_tab routes receive the caller's items state, and
 * plugin_tab also gets selectedItem. Arguments are read from the back stack entry's Bundle: most
 * routes render nothing when a required one is absent, while a few assert with !! and rely on the
 * route pattern to supply it. Callers navigate with strings matching these patterns, so renaming a
 * route or argument here must be matched wherever navigate is called.
 */
package app.evbefen.ui3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.evbefen.navigation.LocalDataDeleteDialog
import app.evbefen.navigation.LocalRecoveryTextKeyDialog
import app.evbefen.navigation.PluginsDialog
import app.evbefen.navigation.PswdByDomainDialog
import app.evbefen.navigation.PswdDetailRoute
import app.evbefen.navigation.PswdEditRoute
import app.evbefen.navigation.RevisionsDialog
import app.evbefen.navigation.TwoFaImportDialog

/**
 * 完整路由表，供頂層 NavHost 的 builder block 使用。
 */
fun NavHostContent(
    navController: NavHostController,
    items: State<List<Map<String, Any?>>>,
    selectedItem: MutableState<Map<String, Any?>?>
): NavGraphBuilder.() -> Unit = {
        // ==================== 全螢幕 Route ====================
        composable("pswds") {
            // Passing the State rather than items.value keeps the list read out of the graph
            // builder, so registering routes does not depend on the list's contents.
            PswdListRoute(navController, items)
        }
        composable("notes") {
            NoteListRoute(navController, items)
        }
        composable("two_fa") {
            TwoFaListRoute(navController, items)
        }
        composable("devices") {
            // devices is the only one of the first five routes that is not given items.
            DeviceListRoute(navController)
        }
        composable("plugin_tab") {
            // plugin_tab alone receives selectedItem, a MutableState that the route can both read
            // and assign.
            PluginTabRoute(items, selectedItem)
        }
        // 詳情
        composable(
            route = "pswd_detail/{id}",
            arguments = listOf(navArgument("id") { type = NavType.StringType })
        ) { entry ->
            val id = entry.arguments?.getString("id") ?: return@composable
            // NavType.StringType stores the segment as a String, so pswd_detail/42 yields id =
            // "42". The elvis return leaves the destination blank instead of calling the route
            // when id is missing.
            PswdDetailRoute(navController, id)
        }
        composable(
            route = "pswd_edit/{id}",
            arguments = listOf(navArgument("id") { type = NavType.StringType })
        ) { entry ->
            val id = entry.arguments?.getString("id") ?: return@composable
            PswdEditRoute(navController, id)
        }
        composable(route = "pswd_new") {
            // pswd_new reuses the edit route with a null id, which is its only difference from
            // pswd_edit/{id}. note_new below follows the same pattern with NoteEditRoute.
            PswdEditRoute(navController, null)
        }
        composable(
            route = "note_detail/{id}",
            arguments = listOf(navArgument("id") { type = NavType.StringType })
        ) { entry ->
            val id = entry.arguments?.getString("id") ?: return@composable
            NoteDetailRoute(navController, id)
        }
        composable(
            route = "note_edit/{id}",
            arguments = listOf(navArgument("id") { type = NavType.StringType })
        ) { entry ->
            val id = entry.arguments?.getString("id") ?: return@composable
            NoteEditRoute(navController, id)
        }
        composable(route = "note_new") {
            NoteEditRoute(navController, null)
        }
        composable(
            route = "two_fa_edit/{id}",
            arguments = listOf(navArgument("id") { type = NavType.StringType })
        ) { entry ->
            val id = entry.arguments?.getString("id") ?: return@composable
            TwoFaEditRoute(navController, id)
        }
        // 設定系列
        composable("settings") { SettingsRoute(navController) }
        composable("profile") { ProfileRoute(navController) }
        composable("logs") { LogsRoute(navController) }
        composable("changelog") { ChangelogRoute(navController) }
        composable("trash") { TrashRoute(navController) }
        composable("tags") { TagsRoute(navController) }
        composable("bkup") { BkupRoute(navController) }
        composable("recovery_setup") { RecoverySetupRoute(navController) }
        composable("recovery_setup_confirm") { RecoverySetupConfirmRoute(navController) }
        composable(
            route = "user_delete/{link}",
            arguments = listOf(navArgument("link") { type = NavType.StringType })
        ) { entry ->
            val link = entry.arguments?.getString("link") ?: return@composable
            // link must fit in a single path segment, so a value containing '/' only matches this
            // route if the caller encodes it.
            UserDeleteRoute(navController, link)
        }
        composable("factory_reset") {
            // The bare factory_reset route passes null for all four arguments. The parameterised
            // pattern below is a separate destination because its path has segments this one
            // lacks.
            FactoryResetRoute(navController, null, null, null, null)
        }
        composable(
            route = "factory_reset/{initLink}/{safeId}/{nickname}?maskedAlias={maskedAlias}",
            arguments = listOf(
                navArgument("initLink") { type = NavType.StringType },
                navArgument("safeId") { defaultValue = ""; type = NavType.StringType },
                navArgument("nickname") { nullable = true; type = NavType.StringType },
                navArgument("maskedAlias") { defaultValue = ""; type = NavType.StringType },
            )
        ) { entry ->
            val args = entry.arguments
            // safeId and maskedAlias default to "", and orEmpty().ifEmpty turns that back into
            // null. For example, factory_reset/L/S/N with no ?maskedAlias yields maskedAlias =
            // null. nickname is declared nullable and passed through as read, and initLink is
            // passed as read too.
            FactoryResetRoute(
                navController = navController,
                initLink = args?.getString("initLink"),
                safeId = args?.getString("safeId").orEmpty().ifEmpty { null },
                nickname = args?.getString("nickname"),
                maskedAlias = args?.getString("maskedAlias").orEmpty().ifEmpty { null },
            )
        }
        composable("tix") { TixRoute(navController) }
        composable("tix_new") { TixEditRoute(navController) }
        composable(
            route = "tix_detail/{uuid}",
            arguments = listOf(navArgument("uuid") { type = NavType.StringType })
        ) { entry ->
            val uuid = entry.arguments?.getString("uuid") ?: return@composable
            // Like the id routes above, a missing uuid leaves the destination empty instead of
            // calling TixDetailRoute.
            TixDetailRoute(navController, uuid)
        }

        // ==================== 彈出式 Route ====================
        composable("plugins") { PluginsDialog(navController) }
        composable(
            route = "plugin_detail/{id}",
            arguments = listOf(navArgument("id") { type = NavType.StringType })
        ) { entry ->
            val id = entry.arguments?.getString("id") ?: return@composable
            // Although the composables called from here on are named as dialogs, each is
            // registered with composable(). That makes each one an ordinary destination in the
            // graph rather than one added through the dialog builder.
            PluginDetailDialog(navController, id)
        }
        composable(
            route = "revisions/{fileId}/{fileType}",
            arguments = listOf(
                navArgument("fileId") { type = NavType.StringType },
                navArgument("fileType") { type = NavType.StringType },
            )
        ) { entry ->
            val args = entry.arguments
            // The elvis returns sit inside the argument list, so RevisionsDialog is only called
            // when both fileId and fileType are present; fileId is checked first.
            RevisionsDialog(
                fileId = args?.getString("fileId") ?: return@composable,
                fileType = args?.getString("fileType") ?: return@composable,
                navController = navController,
            )
        }
        composable(
            route = "pswd_domain/{rootDomain}",
            arguments = listOf(navArgument("rootDomain") { type = NavType.StringType })
        ) { entry ->
            val rootDomain = entry.arguments?.getString("rootDomain") ?: return@composable
            // rootDomain comes from one path segment, e.g. pswd_domain/example.com gives
            // rootDomain = "example.com".
            PswdByDomainDialog(rootDomain, navController)
        }
        composable(
            route = "sso_auth/{tmpId}?returnUri={returnUri}",
            arguments = listOf(
                navArgument("tmpId") { type = NavType.StringType },
                navArgument("returnUri") {
                    // returnUri is an optional query argument with a non-null "" default, so
                    // sso_auth/T without ?returnUri= reads back as "" rather than null.
                    type = NavType.StringType
                    defaultValue = ""; nullable = false },
            )
        ) { entry ->
            val tmpId = entry.arguments?.getString("tmpId") ?: return@composable
            // The !! is reached only after the tmpId read above has returned early on null
            // arguments, so arguments is non-null here.
            val returnUri = entry.arguments!!.getString("returnUri")
            SsoAuthDialog(tmpId, returnUri, navController)
        }
        composable(
            route = "sso_auth_delegated/{requestToken}",
            arguments = listOf(navArgument("requestToken") { type = NavType.StringType; nullable = false; defaultValue = "" })
        ) { entry ->
            SsoAuthDel(entry.arguments!!.getString("requestToken"), navController)
        }
        // 恢復流程
        composable("account_recovery") { AccountRecoveryDialog(navController) }
        composable("recovery_qa_verification") { RecoveryQuestionsVerifyDialog(navController) }
        composable(
            route = "key_recovery/{safeId}/{nickname}/{encPkB64}/{recoveryMetaB64}?maskedAlias={maskedAlias}",
            arguments = listOf(
                navArgument("safeId") { type = NavType.StringType },
                navArgument("nickname") { type = NavType.StringType },
                navArgument("encPkB64") { type = NavType.StringType },
                navArgument("recoveryMetaB64") { type = NavType.StringType; defaultValue = "" },
                navArgument("maskedAlias") { type = NavType.StringType; defaultValue = "" },
            )
        ) { entry ->
            val args = entry.arguments!!
            // Every argument here is asserted with !!. recoveryMetaB64 and maskedAlias have ""
            // defaults, so they resolve when omitted. safeId, nickname and encPkB64 are path
            // segments the pattern cannot match without. orEmpty on maskedAlias only matters if
            // the Bundle lacks the default.
            KeyRecoveryDialog(
                navController = navController,
                safeId = args.getString("safeId")!!,
                nickname = args.getString("nickname")!!,
                encPrivateKeyB64 = args.getString("encPkB64")!!,
                recoveryMetaB64 = args.getString("recoveryMetaB64")!!,
                maskedAlias = args.getString("maskedAlias").orEmpty(),
            )
        }
        composable(
            route = "manual_key_entry/{encPkB64}",
            arguments = listOf(navArgument("encPkB64") { type = NavType.StringType })
        ) { entry ->
            val encPkB64 = entry.arguments?.getString("encPkB64") ?: return@composable
            // encPkB64 must arrive as one path segment, so a Base64 string containing '/' or '+'
            // has to be URL-encoded by whoever builds the route.
            ManualKeyEntryDialog(navController, encPkB64)
        }

        // 本地恢復流程
        composable("recovery_physical_options") {
            // recovery_physical_options, recovery_qr_code and recovery_text_key take no arguments;
            // the chosen method reaches recovery_confirm only through its path segment.
            LocalRecoveryOptionsDialog(navController)
        }
        composable("recovery_qr_code") {
            LocalRecoveryQrCodeDialog(navController)
        }
        composable("recovery_text_key") {
            LocalRecoveryTextKeyDialog(navController)
        }
        composable(
            route = "recovery_confirm/{method}",
            arguments = listOf(navArgument("method") { type = NavType.StringType })
        ) { entry ->
            val method = entry.arguments?.getString("method") ?: return@composable
            // method is passed on as the string taken from the route ("qrcode" or "text").
            LocalRecoveryConfirmDialog(method, navController)
        }
        // 安全問題恢復流程
        composable(
            route = "security_questions_recovery/{encPkB64}",
            arguments = listOf(navArgument("encPkB64") { type = NavType.StringType })
        ) { entry ->
            SecurityQuestionsRecoveryDialog(navController, entry.arguments?.getString("encPkB64") ?: return@composable)
        }
        // 其他功能
        composable("local_data_delete") { LocalDataDeleteDialog(navController) }
        composable("two_fa_import") { TwoFaImportDialog(navController) }
        composable("qr_scanner") {
            QrScannerDialog(navController)
        }
        composable("qr_scanner_local") {
            // qr_scanner and qr_scanner_local render the same QrScannerDialog with the same
            // argument, so they differ only in the route string recorded on the back stack.
            QrScannerDialog(navController)
        }
        composable(
            route = "share_send/{fileId}/{fileType}",
            arguments = listOf(
                navArgument("fileId") { type = NavType.StringType },
                navArgument("fileType") { type = NavType.StringType }
            ),
        ) { entry ->
            val args = entry.arguments!!
            // Both arguments are required path segments with no defaults, so the !! reads hold
            // whenever a navigate string matches this pattern.
            ShareSendRoute(args.getString("fileId")!!, args.getString("fileType")!!, navController)
        }
        composable("blocked_users") {
            // Like plugins and local_data_delete, this route takes no arguments, so the dialog
            // receives only the controller.
            BlockedUsersDialog(navController)
        }
}
