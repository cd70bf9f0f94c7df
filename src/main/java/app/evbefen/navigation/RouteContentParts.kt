package app.evbefen.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffectResult
import androidx.navigation.NavController
import app.evbefen.models.Plugin
import app.evbefen.services.DelegatedSSOReqStore
import app.evbefen.viewmodels.NoteSyncCallback
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

// Pieces of RouteContentLambda: the plugin and sign-in request pages with the caller's composer,
// and the effects of the delegated sign-in route.

private fun Composer.routeBody(content: @Composable () -> Unit) = (content as Function2<Composer, Int, Unit>)(this, 0)

/** plugin_detail/{id}. */
fun PluginScreen(navController: NavController, plugin: Plugin, composer: Composer, changed: Int) =
    composer.routeBody { app.evbefen.ui8.PluginScreen(navController, plugin) }

/** sso_auth and sso_auth_delegated: the sign-in request page. */
fun RequestDetailScreen(navController: NavController, request: NoteSyncCallback?, composer: Composer, changed: Int) =
    composer.routeBody { app.evbefen.ui3.RequestDetailScreen(navController, request) }

/** Launched when the delegated request of the route's token is not in the store: the route closes. */
class MissingRequestBlock(
    private val navController: NavController,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        navController.popBackStack()
    }
}

/** The delegated route's effect: when the route leaves, its request is taken out of the store. */
class TokenDisposableEffect(private val token: String, @Suppress("UNUSED_PARAMETER") kind: Int) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any? = object : DisposableEffectResult {
        override fun dispose() {
            DelegatedSSOReqStore.remove(token)
        }
    }
}
