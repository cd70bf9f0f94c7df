package D2

import androidx.compose.runtime.Composer
import app.evbefen.ui.VerificationForm
import app.evbefen.viewmodels.AccountActionVM

/** `D2.d_2.a(viewModel, title, onCode, onBack, composer, …)`: the verification step, [VerificationForm]. */
object d_2 {
    @JvmStatic
    fun a(
        viewModel: AccountActionVM,
        title: String,
        onCodeChange: (String) -> Unit,
        onBack: (() -> Unit)?,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) = VerificationForm.show(viewModel, title, onCodeChange, onBack, composer, changed, defaults)
}

/** A dropdown field's selection handler: gets the chosen option. */
typealias d2_2 = (Any?) -> Unit

/** R8's click group r1_2: kind 6 closes a dropdown menu (its expanded state becomes false). */
class r1_2(private val state: androidx.compose.runtime.MutableState<Any?>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            6 -> state.value = false
            else -> throw IllegalStateException("D2.r1_2 has no body $kind")
        }
    }
}

/** The blocked users' list content (LazyListBuilder kind 0). */
typealias F_2 = screens.LazyListBuilder

/** A read-only field's onValueChange (T): the field ignores typed text. */
object a_2 {
    @JvmField val T: (String) -> Unit = {}
}

/** The label of the support form's category dropdown (e). */
object l0_2 {
    @JvmField val e: Any = app.evbefen.ui.composableLambdaOf { androidx.compose.material3.Text(url.StringResources.localized("Category")) }
}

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
