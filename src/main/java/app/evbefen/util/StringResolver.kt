package app.evbefen.util

/** Another name of the app's text helper [url.StringResources]. */
typealias StringResolver = url.StringResources
typealias StringRes = url.StringResources
