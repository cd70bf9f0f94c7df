package D2

/** The main NavHost's graph ([app.evbefen.ui3.NavHostContent]): the tab list and the selected item. */
class l2_2(
    private val navController: androidx.navigation.NavController,
    private val items: androidx.compose.runtime.State<*>,
    private val selectedItem: androidx.compose.runtime.MutableState<*>,
) : (androidx.navigation.NavGraphBuilder) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(builder: androidx.navigation.NavGraphBuilder) {
        val graph = app.evbefen.ui3.NavHostContent(
            navController as androidx.navigation.NavHostController,
            items as androidx.compose.runtime.State<List<Map<String, Any?>>>,
            selectedItem as androidx.compose.runtime.MutableState<Map<String, Any?>?>,
        )
        builder.graph()
    }
}
