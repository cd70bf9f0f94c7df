package access

import androidx.compose.runtime.MutableState
import app.evbefen.models.ApItem

/**
 * A device row's tap (body 0 of this lambda group): [ap] becomes the [selected] item and its
 * sheet opens ([sheetOpen] set to true).
 */
class ApItemActionLambda(
    private val ap: ApItem,
    private val selected: MutableState<Any?>,
    private val sheetOpen: MutableState<Any?>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        check(kind == 0) { "ApItemActionLambda has no body $kind" }
        selected.value = ap
        sheetOpen.value = true
    }
}
