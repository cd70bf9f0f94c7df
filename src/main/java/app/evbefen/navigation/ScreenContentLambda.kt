/*
 * Content callback for four list screens chosen by screenKind, with every value other than 0, 1
 * and 2 falling to the devices screen. Each branch builds a v0_2 over the shared state with its
 * own number from 1 to 4. That value is rebuilt only when f(state) returns true or G() returns
 * u0.l_2.a, stored with a0, and passed to the screen as a no-argument action. Each branch wraps
 * this in a group opened by R with a distinct key and closed by p(false) before the screen call.
 */
package app.evbefen.navigation
import u0.*

import kotlin.jvm.internal.Lambda
import r0.v0_2
import app.evbefen.ui3.NavRouteAction
import screens.AuthenticatorListScreen
import screens.DevicesScreen
import app.evbefen.ui6.NotesScreen
import screens.PasswordListScreen
import j2.*

// Content of the main list screens; screenKind selects which one is shown.
class ScreenContentLambda(
    val navController: j2.E_2,
    val state: u0.V_2<*>,
    val screenKind: Int,
) : Lambda<Unit>(4), Function4<U.g_2, j2.k_2, u0.o_2, Int, Unit> {

    override fun invoke(
        scope: U.g_2,
        naviBackStackEntry: j2.k_2,
        composer: u0.o_2,
        changed: Int,
    ) {
        when (screenKind) {
            0 -> {
                composer.R(2003902029)
                val composer2 = composer
                val mutableState = state
                val stateChanged = composer2.f(mutableState)
                var remembered = composer2.G()
                // The number given to v0_2 differs per branch (1 here), so each screen gets its
                // own action over the same state.
                if (stateChanged || remembered === u0.l_2.a) {
                    remembered = v0_2(mutableState, 1)
                    composer2.a0(remembered)
                }
                val action = remembered as () -> Unit
                // The group closes before the screen call, so only the remember step sits inside
                // it.
                composer2.p(false)
                PasswordListScreen(navController, action, composer2, 8);
            }

            1 -> {
                composer.R(2003902289)
                val composer2 = composer
                val mutableState = state
                val stateChanged = composer2.f(mutableState)
                var remembered = composer2.G()
                if (stateChanged || remembered === u0.l_2.a) {
                    remembered = v0_2(mutableState, 2)
                    composer2.a0(remembered)
                }
                val action = remembered as () -> Unit
                composer2.p(false)
                NotesScreen(navController, action, composer2, 8);
            }

            // Same steps as the other branches, called on composer directly. Only the key
            // 2003902551 and the v0_2 number 3 set this branch apart.
            2 -> {
                composer.R(2003902551)
                val mutableState = state
                val stateChanged = composer.f(mutableState)
                var remembered = composer.G()
                if (stateChanged || remembered === u0.l_2.a) {
                    remembered = v0_2(mutableState, 3)
                    composer.a0(remembered)
                }
                val compose = remembered as () -> Unit
                composer.p(false)
                AuthenticatorListScreen(navController, compose, composer, 8);
            }

            else -> {
                composer.R(2003902811)
                val composer2 = composer
                val mutableState = state
                val stateChanged = composer2.f(mutableState)
                var remembered = composer2.G()
                if (stateChanged || remembered === u0.l_2.a) {
                    remembered = v0_2(mutableState, 4)
                    composer2.a0(remembered)
                }
                val action = remembered as () -> Unit
                composer2.p(false)
                val controller = navController

                // The devices screen also gets a NavRouteAction over the same controller with kind
                // 26, next to the remembered action.
                val navigateAction = NavRouteAction(controller, 26)

                DevicesScreen(controller, action, navigateAction, composer2, 8)
            }
        }
    }
}
