package app.evbefen.ui

/** The banner kind [app.evbefen.passwordgen.BannerType] under the names this package uses. */
typealias BannerType = app.evbefen.passwordgen.BannerType
