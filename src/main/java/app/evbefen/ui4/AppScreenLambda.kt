/*
 * Renders one Compose piece picked by kind, as a composable function object. Kinds 0, 3, 5, 7, 9
 * and 12 to 15 draw a clickable element wired to a navigation action. Kinds 1, 4, 6, 8 and 10 draw
 * a bar whose navigationIcon is a nested AppScreenLambda. Kinds 2 and 11, and every other value,
 * pass host to a screen composable.
 */
package app.evbefen.ui4

import androidx.compose.runtime.Composable
import androidx.lifecycle.T_2
import j2.E_2
import r0.E2_2
import r0.T0_2
import r0.d4_2
import r0.e0_2
import app.recovery.ToolbarIcons
import app.evbefen.tasks.SettingsKeys
import app.ui2.ColorSchemeTokens
import app.evbefen.ui3.NavRouteAction
import app.evbefen.ui6.PluginsScreen
import app.evbefen.ui6.ScreenNavigator
import app.evbefen.ui6.SetupScreen
import app.evbefen.ui7.FieldSpecsA
import app.evbefen.ui7.FieldSpecsB
import app.evbefen.ui7.FieldSpecsC
import app.evbefen.ui7.NavigationAction
import app.evbefen.ui8.ExportIcons
import app.evbefen.ui8.LockIcons
import j2.*
import r0.a
import r0.n
import j2.*

internal class AppScreenLambda(
    private val host: E_2,
    private val kind: Int,
    marker: Byte,
) : @Composable () -> Unit {
    // The int argument is ignored; this form always shows the default screen.
    constructor(host: E_2, index: Int) : this(host, 16, 0)

    // Only host and kind are forwarded to the primary constructor, and marker is fixed at 0.
    constructor(host: E_2, owner: T_2, index: Int, kind: Int) : this(host, kind, 0)

    @Composable
    override fun invoke() {
        // Any kind outside 0 to 15, such as the 16 set by the two-argument constructor, renders
        // PluginsScreen(host).
        when (kind) {
            0 -> E2_2.g(
                onClick = NavRouteAction(host, 19),
                content = ComposeDefaults.Default,
            )
            // Each bar nests the preceding kind as its icon, so kind 1 shows the kind-0 element
            // wired to NavRouteAction(host, 19); likewise 4 uses 3, 6 uses 5, 8 uses 7 and 10 uses
            // 9.
            1 -> r0.u_2.b(
                title = ComposeDefaults.Modifier,
                navigationIcon = AppScreenLambda(host, 0, 0),
            )
            2 -> ScreenNavigator(host)
            3 -> E2_2.g(
                onClick = NavRouteAction(host, 27),
                content = ToolbarIcons.Primary,
            )
            // Only this bar builds its colors from N0.u_2 values, and it gives the navigation icon
            // and the title the same one.
            4 -> r0.u_2.b(
                title = ToolbarIcons.Icon,
                navigationIcon = AppScreenLambda(host, 3, 0),
                colors = d4_2.b(
                    containerColor = N0.u_2.b(N0.u_2.b, 0.7f),
                    navigationIconContentColor = N0.u_2.d,
                    titleContentColor = N0.u_2.d,
                ),
            )
            5 -> E2_2.g(
                onClick = NavRouteAction(host, 28),
                content = FieldSpecsA.secondSpec,
            )
            6 -> r0.u_2.b(
                title = FieldSpecsA.firstSpec,
                navigationIcon = AppScreenLambda(host, 5, 0),
            )
            7 -> E2_2.g(
                onClick = NavRouteAction(host, 29),
                content = FieldSpecsB.secondSpec,
            )
            8 -> r0.u_2.b(
                title = FieldSpecsB.firstSpec,
                navigationIcon = AppScreenLambda(host, 7, 0),
                colors = d4_2.b(e0_2.a.current.n),
            )
            // Kinds 9 and 12 to 15 use NavigationAction numbers 0, 3, 4, 8 and 9, while kinds 0,
            // 3, 5 and 7 use NavRouteAction numbers 19, 27, 28 and 29.
            9 -> E2_2.g(
                onClick = NavigationAction(host, 0),
                content = FieldSpecsC.secondSpec,
            )
            10 -> r0.u_2.b(
                title = FieldSpecsC.firstSpec,
                navigationIcon = AppScreenLambda(host, 9, 0),
                colors = d4_2.b(e0_2.a.current.n),
            )
            11 -> SetupScreen(host)
            // Kind 12 is the only branch that passes a containerColor to its clickable element.
            12 -> T0_2.a(
                onClick = NavigationAction(host, 3),
                containerColor = e0_2.a.current.a,
                content = ColorSchemeTokens.Default,
            )
            13 -> E2_2.g(
                onClick = NavigationAction(host, 4),
                content = SettingsKeys.keyA,
            )
            14 -> E2_2.g(
                onClick = NavigationAction(host, 8),
                content = LockIcons.Lock,
            )
            15 -> E2_2.g(
                onClick = NavigationAction(host, 9),
                content = ExportIcons.Export,
            )
            else -> PluginsScreen(host)
        }
    }
}
