package app.evbefen.services

/** The app's text helper, for the files of this package that name it without an import. */
typealias StringResources = url.StringResources
