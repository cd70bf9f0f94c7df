package app.evbefen.ui3

/** The settings rows' navigation clicks (feedback, changelog, logs …) under the name the rows give them. */
typealias NavActionLambda = NavRouteAction

/** The settings rows' context clicks (ping, privacy policy, share app) under the name the rows give them. */
typealias ContextActionLambda = SettingsActions
