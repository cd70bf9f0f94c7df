package j2

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.evbefen.screens.ComposableRoutes
import app.evbefen.ui3.QrScannerDialog

/**
 * The app's own NavGraphBuilder lambda that R8 merged into this package: kind 2 builds the
 * pre-login ("welcome") graph whose route bodies are [ComposableRoutes] cases 0 to 10.
 */
class q_2(private val navController: NavHostController, private val kind: Int) : (NavGraphBuilder) -> Unit {

    override fun invoke(builder: NavGraphBuilder) {
        check(kind == 2) { "unknown graph kind $kind" }
        builder.route("welcome", 10)
        builder.route(
            "key_recovery/{safeId}/{nickname}/{encPkB64}/{recoveryMetaB64}?maskedAlias={maskedAlias}", 0,
            "safeId", "nickname", "encPkB64", "recoveryMetaB64", optional = listOf("maskedAlias"),
        )
        builder.route("manual_key_entry/{encPkB64}", 1, "encPkB64")
        // The local scanner the recovery pages open (key_recovery's QR code method, manual_key_entry's Scan).
        builder.composable("qr_scanner_local") { QrScannerDialog(navController) }
        builder.route("security_questions_recovery/{encPkB64}", 2, "encPkB64")
        builder.route("factory_reset", 3)
        builder.route(
            "factory_reset/{initLink}/{safeId}/{nickname}?maskedAlias={maskedAlias}", 5,
            "initLink", "safeId", "nickname", optional = listOf("maskedAlias"),
        )
        builder.route("logs", 7)
        builder.route(
            "verif_code/{alias}/{aliasType}/{userType}?maskedAlias={maskedAlias}", 8,
            "alias", "aliasType", "userType", optional = listOf("maskedAlias"),
        )
        builder.route("select_safe_id/{alias}", 9, "alias")
    }

    /** One destination: string path arguments, and query arguments that default to "". */
    private fun NavGraphBuilder.route(
        route: String,
        case: Int,
        vararg required: String,
        optional: List<String> = emptyList(),
    ) {
        val arguments = required.map { name -> navArgument(name) { type = NavType.StringType } } +
            optional.map { name -> navArgument(name) { type = NavType.StringType; defaultValue = "" } }
        val content = ComposableRoutes(navController, case)
        composable(route, arguments) { entry -> with(content) { invoke(entry) } }
    }
}

/** A plugin profile button's click: hands the button id to the plugin's action handler, if any. */
class n_2(private val buttonId: String, private val onAction: ((String) -> Any?)?) : () -> Unit {
    override fun invoke() {
        onAction?.invoke(buttonId)
    }
}
