package app.evbefen.core

/** The holder of the application context that link and toast texts are localized with. */
typealias UrlHolder = app.evbefen.ui6.AppContextHolder
