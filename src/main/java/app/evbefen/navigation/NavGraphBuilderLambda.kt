/*
 * Single-argument callback over one state holder and one navigation controller, with two modes
 * picked by which public constructor is used. In navigate mode the argument is a route string. In
 * list mode it is a LazyListScope that gets one item per element of the state's list.
 */
package app.evbefen.navigation
import u0.*

import kotlin.jvm.internal.Lambda
import app.evbefen.ui2.ListItemLambda
import app.ui2.ItemKeySelector
import c0.e
import j2.*

// kind 0 navigates to a route; kind 1 fills a lazy list from the state's items.
class NavGraphBuilderLambda private constructor(
    val kind: Int,
    val state: u0.V_2<*>,
    val navController: j2.E_2,
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    // Controller-first argument order selects kind 0 (navigate). The state-first overload below
    // selects kind 1 (list).
    constructor(navController: j2.E_2, state: u0.V_2<*>) : this(
        0,
        state,
        navController
    ) {
    }

    constructor(state: u0.V_2<*>, navController: j2.E_2) : this(
        1,
        state,
        navController
    ) {
    }

    override fun invoke(argument: Any?) {
        if (kind != 0) {
            val lazyListScope = argument as androidx.compose.foundation.lazy.LazyListScope
            // A state value that is not a List fails this cast with ClassCastException.
            val list = state.value as List<*>
            val size = list.size
            val keySelector = ItemKeySelector(6, list)
            val typeSelector = ItemKeySelector(7, list)
            val listItemLambda = ListItemLambda(list, 4, navController)
            // The item count is the list size; both selectors and the item content close over the
            // same list.
            lazyListScope.e(size, keySelector, typeSelector, C0.a_2(listItemLambda, true, -632812321));
        } else {
            val str = argument as String;
            val mutableState = state;
            // setState gets false for this state before the route is pushed. Navigation uses the
            // shared NavBuilderLambda.navigateAction, which sets b on the I_2 it receives.
            setState(mutableState, false)
            navController.m(str, NavBuilderLambda.navigateAction)
        }
    }
}
