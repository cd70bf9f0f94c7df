package app.evbefen.share

/**
 * The share page's top bar pieces (ui3/ScreenContentLambda 28 and its fallback branch, the share
 * page's bar): the back arrow and the bold "Share" title of [PermissionLabelContent].
 */
object ShareSettingKeys {
    @JvmField val icon = PermissionLabelContent.ShareIcon
    @JvmField val title = PermissionLabelContent.ShareLabel
}
