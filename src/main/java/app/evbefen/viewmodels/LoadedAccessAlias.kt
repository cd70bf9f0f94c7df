package app.evbefen.viewmodels

/** The login card and the expiry countdown name the loaded SSO request state this way. */
typealias LoadedAccess = Loaded
