package C2

/** The app's composable singletons R8 put in package C2: e = a dismissable card's close icon. */
object b_2 {
    @JvmField val e: Any = app.evbefen.ui.closeIconContent
}
