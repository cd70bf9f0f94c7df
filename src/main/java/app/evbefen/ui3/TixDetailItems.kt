package app.evbefen.ui3

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.evbefen.models.TixComment
import app.evbefen.models.TixDetail
import localization.localizedString

// The rows of a ticket's detail list (DispatchLambda2 kind 6): the ticket, a comments header and
// one row per comment.

/** A list row's content written as a composable that receives the row's scope. */
interface ComposableContentFunction {
    @Composable
    fun invoke(p1: Any, p2: Composer, p3: Int)
}

/** The row content of a lazy list item (LazyItemScope, composer, changed) that shows this content. */
fun ComposableContentFunction.itemContent(): (LazyItemScope, Composer, Int) -> Unit = { scope, composer, changed ->
    val content: @Composable () -> Unit = { invoke(scope, currentComposer, changed) }
    u0.fn<(Composer, Int) -> Unit>(content)(composer, 0)
}

/** The ticket's header in its detail list: the title and status card of the detail screen. */
@Composable
fun DetailHeader(detail: TixDetail) {
    TixDetailCard(detail)
}

/** The detail list's constant rows. */
object TixDetailComposables {
    /** The "Comments" heading above a ticket's comments. */
    val commentsHeader: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = localizedString("Comments"),
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp, bottom = 4.dp),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.SemiBold)
        )
    }
}

/** A lazy list's item content by kind: kind 1 shows the comment at the index (items are TixComment). */
class ListItemRenderer(private val kind: Int, private val items: List<*>) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        require(kind == 1) { "ListItemRenderer kind $kind" }
        val content: @Composable () -> Unit = { CommentItem(items[index] as TixComment) }
        u0.fn<(Composer, Int) -> Unit>(content)(composer, 0)
    }
}
