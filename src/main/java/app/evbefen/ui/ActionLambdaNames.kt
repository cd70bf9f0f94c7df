package app.evbefen.ui

/** The blocked user's unblock click: [ActionLambda] case 4. */
typealias A_2 = ActionLambda
