package D2

// The app's own (ui3) lambdas under their D2 names, as PswdDetailLambda builds them.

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
