package banner

/** The banner kind [app.evbefen.passwordgen.BannerType] under the names this package uses. */
typealias BannerType = app.evbefen.passwordgen.BannerType
typealias BannerLevel = app.evbefen.passwordgen.BannerType
typealias MessageKind = app.evbefen.passwordgen.BannerType
typealias MessageLevel = app.evbefen.passwordgen.BannerType
typealias MessageType = app.evbefen.passwordgen.BannerType
typealias BannerStyle = app.evbefen.passwordgen.BannerType
