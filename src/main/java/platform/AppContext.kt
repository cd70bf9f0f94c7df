package platform

/** The application context holder [app.evbefen.ui6.AppContextHolder] under the name this package uses. */
typealias AppContext = app.evbefen.ui6.AppContextHolder
