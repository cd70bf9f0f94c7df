package app.evbefen.i18n

/** Other names of the app's text helper [url.StringResources]. */
typealias StringResolver = url.StringResources
typealias Localizer = url.StringResources
typealias Translations = url.StringResources
typealias Translator = url.StringResources
typealias I18n = url.StringResources
