package app.evbefen.passwordgen

/** A visible banner notification with an identity for removal. */
data class BannerState(
    val msg: String,
    val type: BannerType,
    val id: Long,
)
