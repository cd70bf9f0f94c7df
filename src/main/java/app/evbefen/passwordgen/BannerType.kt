package app.evbefen.passwordgen

/**
 * Kind of a banner. The order counts: `BannerCardContent` picks the icon and tint by ordinal
 * (0 and 1 the warning icon, 1 dark text, 2 the info icon, 3 the check icon).
 */
enum class BannerType { DANGER, WARNING, INFO, SUCCESS }

/** Other names of [BannerType]. */
typealias BannerLevel = BannerType
typealias MessageLevel = BannerType
typealias MessageType = BannerType
typealias BannerKind = BannerType
