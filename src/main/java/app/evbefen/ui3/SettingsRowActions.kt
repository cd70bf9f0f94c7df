package app.evbefen.ui3

/** The settings rows' navigation clicks (feedback, changelog, logs …) under the name the rows give them. */
typealias NavActionLambda = NavRouteAction

/** The settings rows' context clicks (ping, privacy policy, share app) under the name the rows give them. */
typealias ContextActionLambda = SettingsActions

/** The top bars' back clicks (kinds 0–3, 12–14, 16–19 go up) under the name ScreenContentLambda gives them. */
typealias ScreenRouteAction = NavRouteAction
