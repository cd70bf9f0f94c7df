/*
 * Navigates to a route built from the stored argument, with the kind choosing the route.
 */
package app.evbefen.ui

import android.net.Uri
import androidx.navigation.NavController
import kotlin.jvm.internal.Lambda

internal class NavigateLambda(
    private val navigator: NavController,
    private val argument: String,
    private val kind: Int,
) : Lambda<Unit>(0),
    Function0<Unit> {
    override fun invoke() {
        when (kind) {
            // Uri.encode turns "a b" into "a%20b" and a slash into %2F, so the argument stays one
            // route segment. Kinds 0 and 4 then add "/password" or "/note".
            0 -> { navigator.navigate(HashHelper.join("share_send/", Uri.encode(argument), "/password")) }
            1 -> { navigator.navigate(RouteBuilder.route("pswd_edit/", Uri.encode(argument))) }
            2 -> { navigator.navigate(RouteBuilder.route("pswd_edit/", Uri.encode(argument))) }
            // Kind 3 puts the argument into the route without encoding it.
            3 -> { navigator.navigate("manual_key_entry/$argument") }
            4 -> { navigator.navigate(HashHelper.join("share_send/", Uri.encode(argument), "/note")) }
            5 -> { navigator.navigate(RouteBuilder.route("note_edit/", Uri.encode(argument))) }
            else -> { navigator.navigate(RouteBuilder.route("note_edit/", Uri.encode(argument))) }
        }
    }
}
