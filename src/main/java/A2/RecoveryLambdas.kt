package A2

// A2 = app lambda groups (map/obfuscated.md §4): the two RecoveryContent builds.

/** Click actions that open a fixed route or go back (kind 6 opens the physical key options). */
typealias NavigatorLambda = app.evbefen.ui.NavRouteAction

/** Click actions that set a dialog flag to true (kind 7 opens the reset dialog of the recovery screen). */
typealias StateAction = actions.StateActionLambda
