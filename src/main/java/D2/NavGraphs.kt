package D2

/**
 * The main NavHost's graph: the first commit's route table [app.evbefen.ui3.NavHostContent], given
 * [menuOpen] (set when a tab opens the main menu) as its first state and [activePlugin] (the plugin
 * of the plugin tab) as its second.
 */
class l2_2(
    private val navController: androidx.navigation.NavController,
    private val menuOpen: androidx.compose.runtime.MutableState<*>,
    private val activePlugin: androidx.compose.runtime.MutableState<*>,
) : (androidx.navigation.NavGraphBuilder) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(builder: androidx.navigation.NavGraphBuilder) {
        val graph = app.evbefen.ui3.NavHostContent(
            navController as androidx.navigation.NavHostController,
            menuOpen as androidx.compose.runtime.State<List<Map<String, Any?>>>,
            activePlugin as androidx.compose.runtime.MutableState<Map<String, Any?>?>,
        )
        builder.graph()
    }
}
