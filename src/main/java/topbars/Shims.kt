package topbars

/**
 * The top bar of the last case of ScreenNavigationLambda (ScreenContentLambda's ShareSettingKeys,
 * which the tree does not hold): the share settings title and the back arrow.
 */
object DetailTopBar {
    @JvmField val title: Any = app.evbefen.ui.TitleText("Share")
    @JvmField val icon: Any = app.evbefen.ui.backArrowIcon
}
