package util

/** Another name of the app's text helper [url.StringResources]. */
typealias StringResolver = url.StringResources
