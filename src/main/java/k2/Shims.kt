package k2

import androidx.navigation.NavBackStackEntry

// androidx.navigation.compose, as R8 named it (k2). Only the names the code reads.

/** DialogNavigator, and its popBackStack(popUpTo, savedState) (e). */
typealias o_2 = androidx.navigation.compose.DialogNavigator

fun o_2.e(popUpTo: NavBackStackEntry, savedState: Boolean) = popBackStack(popUpTo, savedState)
