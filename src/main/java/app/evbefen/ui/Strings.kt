package app.evbefen.ui

/** Another name of the app's text helper [url.StringResources]. */
typealias Strings = url.StringResources
