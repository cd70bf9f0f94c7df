package app.evbefen.viewmodels

/** The application context holder [app.evbefen.ui6.AppContextHolder] under the name this package uses. */
typealias AppContextHolder = app.evbefen.ui6.AppContextHolder
typealias AppContext = app.evbefen.ui6.AppContextHolder
