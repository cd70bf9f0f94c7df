package D2

/**
 * The main NavHost's graph ([app.evbefen.navigation.mainNavGraph]): [menuOpen] is set when a tab
 * opens the main menu, [activePlugin] holds the plugin of the plugin tab.
 */
class l2_2(
    private val navController: androidx.navigation.NavController,
    private val menuOpen: androidx.compose.runtime.MutableState<*>,
    private val activePlugin: androidx.compose.runtime.State<*>,
) : (androidx.navigation.NavGraphBuilder) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(builder: androidx.navigation.NavGraphBuilder) {
        val graph = app.evbefen.navigation.mainNavGraph(
            navController as androidx.navigation.NavHostController,
            { (menuOpen as androidx.compose.runtime.MutableState<Boolean>).value = true },
            { activePlugin.value as app.evbefen.models.Plugin? },
        )
        builder.graph()
    }
}
