package app.evbefen.ui3

/** The alias card's fixed pieces (AliasItemCard). */
object AliasCardSingletons {
    /** The select button's content: the red delete icon ([AccountScreenContent.DeleteButton]); selecting opens the delete dialog. */
    @JvmField val selectButtonContent = AccountScreenContent.DeleteButton
}
